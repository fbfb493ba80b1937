// Stand-in for ShareSDK (not served by any registry): platform id of QQ.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

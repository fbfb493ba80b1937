// Stand-in for ShareSDK (not served by any registry): platform id of SinaWeibo.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

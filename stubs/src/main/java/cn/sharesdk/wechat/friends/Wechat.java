// Stand-in for ShareSDK (not served by any registry): platform id of Wechat.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

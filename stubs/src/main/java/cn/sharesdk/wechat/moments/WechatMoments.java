// Stand-in for ShareSDK (not served by any registry): platform id of WechatMoments.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

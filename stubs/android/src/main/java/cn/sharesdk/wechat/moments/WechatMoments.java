// Stands in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), a vendor share service: the platform's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

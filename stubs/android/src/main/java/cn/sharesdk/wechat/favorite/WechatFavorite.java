// Stands in for ShareSDK (cn.sharesdk.wechat.favorite.WechatFavorite), a vendor share service: the platform's name.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}

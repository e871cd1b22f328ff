// Stands in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), a vendor share service: the platform's name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

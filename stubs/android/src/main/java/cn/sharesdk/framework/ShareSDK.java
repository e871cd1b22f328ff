// Stands in for ShareSDK (cn.sharesdk.framework.ShareSDK), a vendor share service: hands back a platform by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}

// Stands in for ShareSDK (cn.sharesdk.framework.Platform), a vendor share service: only the platform's name.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

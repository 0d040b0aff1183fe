/* Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a sharing service: a platform known by its name only. */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/* Stand-in for ShareSDK (cn.sharesdk.framework), a sharing service: a plain stand-in that reaches no service. */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}

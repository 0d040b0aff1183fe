/* Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a sharing service: a platform that does nothing. */
package cn.sharesdk.framework;

public class Platform {

    Platform() {
    }
}

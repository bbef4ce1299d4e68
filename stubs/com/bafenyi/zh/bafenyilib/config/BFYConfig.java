// Stand-in for the vendor SDK's config (com.bafenyi.zh.bafenyilib): the app's identity and the server's params, held here.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {

    public static String appName;
    public static String packageName;
    public static String appId;
    public static String appSecret;
    public static String versionName;
    public static String versionCode;
    public static String channel;
    public static Application application;

    /** What the vendor's server would send as its other params, by key; empty unless set. */
    public static final Map<String, String> otherParams = new HashMap<>();
    /** The ad server the vendor's server would name; empty unless set. */
    public static String adServer = "";

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.application = application;
    }

    public static String getAdServer() {
        return adServer;
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        String value = otherParams.get(key);
        return value == null ? defaultValue : value;
    }
}

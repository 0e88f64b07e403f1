package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share and third-party sign-in service: it holds no accounts.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}

package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push service's client (no push server here). It keeps only whether push is
 * stopped.
 */
public class JPushInterface {
    private static boolean stopped = false;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

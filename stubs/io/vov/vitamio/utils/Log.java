package io.vov.vitamio.utils;

/**
 * Stand-in for the video player's logger: writes to android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

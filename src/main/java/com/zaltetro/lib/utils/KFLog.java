/*
 * Writes debug lines under the KFLog tag, which the tests read back.
 */
package com.zaltetro.lib.utils;

import android.util.Log;

public class KFLog {
    public static void d(String msg) {
        Log.d("KFLog", msg);
    }
}

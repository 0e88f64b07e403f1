package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the app-update service (no update server here): it finds no update.
 */
public class UmengUpdateAgent {
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /**
     * Does nothing in this stub, unlike Umeng's, which checks for an update.
     */
    public static void update(Context context) {
    }
}

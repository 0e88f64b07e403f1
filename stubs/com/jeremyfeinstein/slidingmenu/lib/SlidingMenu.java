package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Stand-in for the side-menu library (not served): a plain View that holds the menu layout it is
 * given; the sliding itself is not rebuilt.
 */
public class SlidingMenu extends FrameLayout {
    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setMenu(int layout) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this, true);
    }

    public void setBehindScrollScale(float scale) {
    }

    public void setBehindWidth(int width) {
    }
}

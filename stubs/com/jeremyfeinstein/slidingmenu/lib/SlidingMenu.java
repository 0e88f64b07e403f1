package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the side-menu library (not served): a plain View that holds the menu layout it is
 * given; the sliding itself is not rebuilt, so once attached the menu stays closed (hidden).
 */
public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    /**
     * Ignored in this stub; the library's SlidingMenu sets which side the menu is on.
     */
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

    public void attachToActivity(Activity activity, int slideStyle) {
        setVisibility(GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
    }
}

package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the video player's view (native codecs): it plays through Android's own VideoView.
 */
public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        // Both arguments are ignored in this stub; Vitamio's sizes the view from them.
        requestLayout();
    }
}

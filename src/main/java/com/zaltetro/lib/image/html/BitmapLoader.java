/*
 * Displays an image address in an ImageView through the shared Universal Image Loader instance,
 * which must be initialised before load is called.
 */
package com.zaltetro.lib.image.html;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Puts an avatar address into an ImageView.
 */
public class BitmapLoader {
    public BitmapLoader(Context context) {
    }

    public void load(String url, ImageView imageView, boolean round) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}

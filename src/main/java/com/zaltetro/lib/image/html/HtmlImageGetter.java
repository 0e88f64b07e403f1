/*
 * Supplies Html.fromHtml with drawables for image tags without blocking: the wrapper goes back at
 * once, and the shared image loader fetches the real bitmap in the background.
 */
package com.zaltetro.lib.image.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows each image of an HTML text as a ThumbDrawable, fills it once the image has loaded and
 * then refreshes the TextView.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    /**
     * Supplies the resources, so the loaded bitmap is built for the display's density.
     */
    final Context context;
    final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The light-grey colour stands in until the load completes and is the size the text is
        // first laid out with.
        final ThumbDrawable thumb = new ThumbDrawable(this, new ColorDrawable(Color.LTGRAY));
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                thumb.setDrawable(new BitmapDrawable(context.getResources(), loadedImage));
                // Setting the same text again makes the TextView lay out its spans afresh, so the
                // new bitmap appears; a failed load keeps the grey placeholder, since no failure
                // callback is overridden.
                textView.setText(textView.getText());
            }
        });
        return thumb;
    }
}

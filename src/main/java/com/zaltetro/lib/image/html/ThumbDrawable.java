/*
 * Wraps another drawable and draws it inside a fixed 200 by 200 box, setting those bounds on both
 * the wrapped drawable and this one. setDrawable can swap the wrapped drawable later, and it must
 * not be given null.
 */
package com.zaltetro.lib.image.html;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ThumbDrawable extends BitmapDrawable{
    final HtmlImageGetter owner;
    
    public ThumbDrawable(HtmlImageGetter owner, Drawable drawable) {
        this.owner = owner;
        setDrawable(drawable);
    }
    
    final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, 200, 200);
        super.setBounds(0, 0, 200, 200);
    }

    private Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        // A StackOverflowError thrown by the wrapped draw is printed and swallowed, so that frame
        // draws nothing further.
        try {
            drawable.draw(canvas);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }
}

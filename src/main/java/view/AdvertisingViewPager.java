package view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * The poster's ViewPager, with the gesture detector that AdvertisingView feeds its touches.
 */
public class AdvertisingViewPager extends ViewPager {
    private GestureDetector gestureDetector;

    public AdvertisingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default listener consumes no gesture; AdvertisingView feeds its touches to this
        // detector.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * Always returns the same detector, the one created in the constructor.
     */
    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }
}

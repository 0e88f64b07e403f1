/*
 * Launches the app from MainActivity twice in one Robolectric run and prints the visible text of
 * each screen reached. The first launch goes on through the three pages of the guide in Boot and
 * the screen after it; the second goes to the screen opened right away. show drains posted work
 * before collecting text with texts, and next opens whatever activity the previous screen started,
 * resolved by classOf.
 */
package com.example.elnelor.fentavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app under Robolectric against the content stand-in,
 * as a fresh install and then as a second launch, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Depth-first collection that skips the whole subtree of any view that is not VISIBLE. It
     * keeps only non-empty TextViews with a visible on-screen rectangle, so views that are laid
     * out but off screen, such as other pager pages, are left out.
     */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static Activity show(Activity activity) {
        // Runs posted main-looper work up to 2 s ahead, so delayed starts and updates have
        // happened before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> out = new ArrayList<String>();
        texts(activity.getWindow().getDecorView(), out);
        System.out.println("== " + activity.getClass().getName() + ": " + String.join(" | ", out));
        return activity;
    }

    /**
     * Consumes the activity that from started and opens it through resume, resolving the class
     * from the intent's component name.
     */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return show(Robolectric.buildActivity(classOf(intent), intent).setup().get());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() {
        System.out.println("== content stand-in at " + Stand.start());
        System.out.println("-- first launch (fresh install)");
        Activity boot = next(show(Robolectric.setupActivity(MainActivity.class)));
        ViewPager pager = (ViewPager) boot.findViewById(R.id.viewpager);
        // Pages 1 and 2 of Boot; page 0 was printed when next opened it.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page, false);
            show(boot);
        }
        // After the last page Boot has started its next screen, which this opens and prints.
        next(boot);
        System.out.println("-- second launch");
        next(show(Robolectric.setupActivity(MainActivity.class)));
    }
}

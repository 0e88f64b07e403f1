package com.example.elnelor.fentavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import constant.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the content stand-in once, points the app's settings at it, and waits on the main looper. */
public class Stand {
    /**
     * Null until the server has printed its first line; every URL here is built on that line.
     */
    private static String base;

    public static synchronized String start() {
        if (base == null) {
            try {
                File dir = new File(System.getProperty("user.dir"));
                // The script path is relative to the working directory, so tests must run from the
                // project root.
                Process server = new ProcessBuilder("python3", new File(dir, "stubs/content_server.py").getPath(), "0")
                        .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                base = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only the first, so the app always aims at this server.
        Constant.pulicUrl = base + "/api.php";
        Constant.yuyueUrl = base + "/admin/form/add";
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        return base;
    }

    /** Runs the main looper 100 ms on, so that frames scheduled ahead of its clock run too. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // This is a wall-clock limit. A condition that is already true returns at once without
        // idling. The sleep gives background threads, such as network calls, time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String get(String path) throws Exception {
        try (Scanner in = new Scanner(new URL(base + path).openStream(), StandardCharsets.UTF_8.name())) {
            // \\A matches only at the start, so next() returns the whole body. An empty body
            // throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Data rows of a pull-to-refresh list, without its header and footer. */
    public static int rows(View list) {
        Adapter adapter = ((PullToRefreshListView) list).getRefreshableView().getAdapter();
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** Pulls a pull-to-refresh list up (true) or down, as the library does. */
    public static void pull(View list, boolean up) {
        // Reads the library's private listener field by name. With no OnRefreshListener2 set, the
        // call below throws NullPointerException.
        PullToRefreshBase.OnRefreshListener2 listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (up) {
            listener.onPullUpToRefresh((PullToRefreshBase) list);
        } else {
            listener.onPullDownToRefresh((PullToRefreshBase) list);
        }
    }

    /** Clicks row i (0 is the first data row) of a pull-to-refresh list. */
    public static void clickRow(View list, int i) {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        // Header rows come first, so data row i sits at i plus the header count. With one header,
        // row 0 is position 1.
        view.performItemClick(null, i + view.getHeaderViewsCount(), 0);
    }

    public static Intent started(Activity activity) {
        // Waits up to 10 s for a start, then consumes it, so the next call sees the start after
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Opens the screen an intent names (checking the name where it has one), as far as resumed. */
    public static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Intents without a component, such as new Intent(), skip the name check.
        if (intent.getComponent() != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

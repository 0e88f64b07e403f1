package com.zaltetro.lib.ui.widgets;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the chat library needs no R of its own.
 */
public class KFResUtil {
    private final Context context;

    private KFResUtil(Context context) {
        this.context = context;
    }

    /**
     * Creates a new instance on every call; it holds only the context.
     */
    public static KFResUtil getResofR(Context context) {
        return new KFResUtil(context);
    }

    private int get(String name, String type) {
        // getIdentifier returns 0 when the package has no resource of that name and type, so
        // callers must check for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getLayout(String name) {
        return get(name, "layout");
    }

    public int getString(String name) {
        return get(name, "string");
    }

    public int getDrawable(String name) {
        return get(name, "drawable");
    }
}

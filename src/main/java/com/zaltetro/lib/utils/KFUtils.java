/*
 * Helpers for chat rows: date strings in DATE_FORMAT are compared and turned into friendly labels,
 * plus screen-width and link-scheme lookups.
 */
package com.zaltetro.lib.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KFUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Two messages further apart than this show a timestamp between them. */
    private static final long TIME_GAP = 5 * 60 * 1000;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A date that cannot be parsed counts as 0 ms, the epoch, instead of throwing.
     */
    private static long millis(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean showTime(String date, String lastDate) {
        // Argument order does not matter; dates exactly 300000 ms apart give false, and one ms
        // more gives true.
        return Math.abs(millis(date) - millis(lastDate)) > TIME_GAP;
    }

    public static String friendly_time(String date, Context context) {
        // A date 90000 ms old is past the first minute, so 90000 / 60000 = 1 gives 1分钟前; a future
        // date makes ago negative and shows 刚刚.
        long ago = System.currentTimeMillis() - millis(date);
        if (ago < 60 * 1000) {
            return "刚刚";
        } else if (ago < 60 * 60 * 1000) {
            return ago / 60000 + "分钟前";
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Older dates rely on DATE_FORMAT's fixed positions: characters 11 to 16 are HH:mm for
        // today, and 0 to 16 drop the seconds otherwise.
        return date.startsWith(day) ? "今天 " + date.substring(11, 16) : date.substring(0, 16);
    }

    /** The scheme of the links the chat makes of the addresses in a message. */
    public static String getUrlScheme(Context context) {
        return "zaltetro://" + context.getPackageName();
    }
}

/*
 * Turns face words in chat text into pictures in two steps. CNtoFace rewrites each listed word to
 * a resource-style name, and getExpressionString finds names by the caller's pattern and covers
 * each with its drawable.
 */
package com.zaltetro.lib.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zaltetro.lib.ui.widgets.KFResUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Faces in chat text: the words of the face list become zaltetro_fNNN names, and each name
 * becomes its picture.
 */
public class KFExpressionUtil {
    private static final String[] FACES = {"[微笑]", "[撇嘴]", "[色]", "[发呆]"};

    public static String CNtoFace(Context context, String text) {
        for (int i = 0; i < FACES.length; i++) {
            // Index i becomes a three-digit suffix: [微笑] at 0 becomes zaltetro_f000 and [发呆] at 3
            // becomes zaltetro_f003, with every occurrence replaced.
            text = text.replace(FACES[i], String.format("zaltetro_f%03d", i));
        }
        return text;
    }

    public static SpannableString getExpressionString(Context context, String text, String pattern) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find()) {
            int drawable = KFResUtil.getResofR(context).getDrawable(matcher.group());
            // getIdentifier returns 0 for an unknown name, so a match with no drawable stays plain
            // text.
            if (drawable != 0) {
                spannable.setSpan(new ImageSpan(context, drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}

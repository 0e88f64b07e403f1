package com.zaltetro.lib.ui.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Gives a link found in a message its address.
 */
class LinkTransformFilter implements Linkify.TransformFilter {
    final ChatAdapter adapter;

    LinkTransformFilter(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        // The link's address is the matched text, unchanged.
        return url;
    }
}

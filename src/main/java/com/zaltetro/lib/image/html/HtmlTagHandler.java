package com.zaltetro.lib.image.html;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Leaves the tags Html does not know alone.
 */
public class HtmlTagHandler implements Html.TagHandler {
    public HtmlTagHandler(Context context) {
    }

    /**
     * Does nothing, so an unknown tag adds nothing to output while its inner text still appears.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}

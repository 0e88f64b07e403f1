/*
 * Copies a message view's text to the system clipboard as a plain-text clip labelled message.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A long click copies the message's text.
 */
class ContentLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;

    ContentLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The view must be a TextView. The copied text is the underlying text, so a face shows as
        // its zaltetro name; returning true marks the long click as consumed.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TextView) v).getText().toString()));
        return true;
    }
}

/*
 * Hides the soft keyboard when a chat row is tapped, reaching the input method service through the
 * chat adapter's context.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A click on a chat row hides the keyboard.
 */
class ItemClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ItemClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The clicked view's window token picks the window whose keyboard is hidden; flag 0 asks
        // for no special handling.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}

package com.zaltetro.lib.ui.adapter;

/**
 * A long click on a voice message copies its text, as on any message.
 */
class VoiceLongClickListener extends ContentLongClickListener {
    VoiceLongClickListener(ChatAdapter adapter) {
        // Behaves exactly like a long click on a text message.
        super(adapter);
    }
}

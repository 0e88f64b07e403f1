/*
 * Plays a voice message on tap: the entity's text holds the clip's path, which is handed to the
 * adapter's playAudio.
 */
package com.zaltetro.lib.ui.adapter;

import android.view.View;

import com.zaltetro.lib.ui.entity.KFChatEntity;

/**
 * Plays the clicked voice message.
 */
class VoiceClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final KFChatEntity entity;
    final boolean isSend;

    VoiceClickListener(ChatAdapter adapter, KFChatEntity entity, boolean isSend) {
        this.adapter = adapter;
        this.entity = entity;
        this.isSend = isSend;
    }

    @Override
    public void onClick(View v) {
        adapter.playAudio(entity.getText());
    }
}

package com.zaltetro.lib.ui.adapter;

import android.media.MediaPlayer;

/**
 * Starts a voice clip once the adapter's player has prepared it.
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final ChatAdapter adapter;

    AudioPreparedListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starting a player before it is prepared fails, so playback waits for this callback.
        mp.start();
    }
}

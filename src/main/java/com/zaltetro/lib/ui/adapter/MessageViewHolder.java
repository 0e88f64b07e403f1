package com.zaltetro.lib.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one chat row; sendProgress and sendError only on rows the visitor sent.
 */
class MessageViewHolder {
    ImageView header;
    TextView timestamp;
    TextView content;
    TextView voice;
    TextView voiceLength;
    boolean isSend;
    /**
     * Set only on rows the visitor sent; received rows leave these null.
     */
    ProgressBar sendProgress;
    ImageView sendError;
}

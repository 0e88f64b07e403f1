package com.zaltetro.lib.ui.adapter;

import com.zaltetro.lib.ui.entity.KFChatEntity;

/**
 * A click on a message's content hides the keyboard, as a click on its row does.
 */
class ContentClickListener extends ItemClickListener {
    final KFChatEntity entity;

    ContentClickListener(ChatAdapter adapter, KFChatEntity entity) {
        // Inherits onClick, so clicking a message's content hides the keyboard just as a row click
        // does.
        super(adapter);
        this.entity = entity;
    }
}

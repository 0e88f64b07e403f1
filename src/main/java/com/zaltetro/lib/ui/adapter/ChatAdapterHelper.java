package com.zaltetro.lib.ui.adapter;

/**
 * Held by ChatAdapter; nothing of it is used yet.
 */
class ChatAdapterHelper {
}

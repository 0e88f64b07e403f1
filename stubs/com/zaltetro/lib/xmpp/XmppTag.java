package com.zaltetro.lib.xmpp;

import android.content.Context;

/**
 * Stand-in for the chat service's visitor record: the visitor's nickname, "" until one is set.
 */
public class XmppTag {
    private static final XmppTag instance = new XmppTag();
    private String nickname = "";

    public static XmppTag getInstance(Context context) {
        return instance;
    }

    public String getNickname() {
        return nickname;
    }
}

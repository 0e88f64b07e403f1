package com.zaltetro.lib.ui.entity;

/**
 * One chat message. isSend is 1 for a message the visitor sent; sendStatus 1 sending, 2 sent,
 * 3 failed; date is "yyyy-MM-dd HH:mm:ss"; time is a voice clip's length.
 */
public class KFChatEntity {
    /**
     * 1 means the visitor sent the message and 0 means it was received; appendMessage writes only
     * these two values.
     */
    private int isSend;
    private String date;
    private String text;
    private int sendStatus;
    /**
     * Stays null until setTime is called; only voice clips are given a length.
     */
    private String time;

    public KFChatEntity(int isSend, String date, String text, int sendStatus) {
        this.isSend = isSend;
        this.date = date;
        this.text = text;
        this.sendStatus = sendStatus;
    }

    /**
     * Returns an int, not a boolean, so callers compare it with 1.
     */
    public int isSend() {
        return isSend;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

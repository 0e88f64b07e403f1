/*
 * All state lives in static fields shared across every call and Context. Each workgroup's message
 * list is created on its first lookup and handed out live, so later sends and clears change a list
 * a caller already holds. The workgroup check always broadcasts "offline".
 */
package com.zaltetro.lib.interfaces;

import android.content.Context;
import android.content.Intent;

import com.zaltetro.lib.ui.activity.KFCenterActivity;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.utils.KFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the customer-service chat service (in-process, no network, and no agent online).
 * It reports its connection and each workgroup's status by broadcast, opens the chat screens,
 * keeps the messages each workgroup's chat sends, and keeps and logs the requests it is handed.
 */
public class KFAPIs {
    private static final String ACTION = "com.zaltetro.lib.action.XMPP.";
    private static final Map<String, List<String>> messages = new HashMap<String, List<String>>();

    public static void visitorLogin(Context context) {
        context.sendBroadcast(new Intent(ACTION + "CONNECTION_CHANGED").putExtra("new_state", 2));
        context.sendBroadcast(new Intent(ACTION + "CONNECTION_CHANGED").putExtra("new_state", 3));
    }

    public static void checkKeFuIsOnlineAsync(String workgroupName, Context context) {
        context.sendBroadcast(new Intent(ACTION + "WORKGROUP_ONLINESTATUS")
                .putExtra("from", workgroupName).putExtra("onlinestatus", "offline"));
    }

    public static void startChat(Context context, String workgroupName, String chatTitle, String productInfo,
            boolean showInput, int historyCount, String kefuAvatarUrl, String userAvatarUrl,
            boolean robot, boolean showProduct, Object extra) {
        context.startActivity(new Intent(context, KFChatActivity.class)
                .putExtra("workgroupname", workgroupName).putExtra("title", chatTitle)
                .putExtra("kefuavatar", kefuAvatarUrl).putExtra("useravatar", userAvatarUrl));
    }

    public static void sendMessage(String workgroupName, String body, Context context) {
        getMessageRecords(workgroupName).add(body);
        KFLog.d("message to " + workgroupName + ": " + body);
    }

    public static List<String> getMessageRecords(String workgroupName) {
        if (!messages.containsKey(workgroupName)) {
            messages.put(workgroupName, new ArrayList<String>());
        }
        return messages.get(workgroupName);
    }

    public static void clearMessageRecords(String workgroupName, Context context) {
        getMessageRecords(workgroupName).clear();
    }

    public static void robotJoinChat(String workgroupName, Context context) {
        request("robotJoinChat " + workgroupName);
    }

    public static void joinChatSession(String workgroupName, String nickname, Context context) {
        request("joinChatSession " + workgroupName + " " + nickname);
    }

    public static void robotQueryAnswer(String workgroupName, String question, Context context) {
        request("robotQueryAnswer " + workgroupName + " " + question);
    }

    public static void leaveMessage(Context context, String workgroupName, String mobile, String content,
            String replyType) {
        request("leaveMessage " + workgroupName + " " + mobile + " " + replyType + " " + content);
    }

    public static void showFAQ(Context context, String workgroupName) {
        context.startActivity(new Intent(context, KFCenterActivity.class).putExtra("workgroupname", workgroupName));
    }

    private static final List<String> requests = new ArrayList<String>();

    private static void request(String request) {
        requests.add(request);
        KFLog.d("request: " + request);
    }
}

/*
 * Runs one visitor chat screen. onCreate builds the list adapter and then replays the workgroup's
 * stored records into the messages list. Later rows come from the send button or from the
 * broadcast receiver while the screen is visible. Every path goes through appendMessage, which
 * stamps the current time and makes the adapter redraw.
 */
package com.zaltetro.lib.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.ui.adapter.ChatAdapter;
import com.zaltetro.lib.ui.entity.KFChatEntity;
import com.zaltetro.lib.ui.widgets.KFResUtil;
import com.zaltetro.lib.utils.KFUtils;
import com.zaltetro.smack.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Chat with one workgroup, named by the "workgroupname" extra; the messages it sent before are
 * shown again.
 */
public class KFChatActivity extends Activity implements View.OnClickListener {
    private String workgroupName; // 工作組名稱
    /**
     * Rendered by ChatAdapter; within this activity, only appendMessage adds to it.
     */
    private ArrayList<KFChatEntity> messages = new ArrayList<KFChatEntity>();
    private ChatAdapter adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KFResUtil res = KFResUtil.getResofR(this);
        setContentView(res.getLayout("zaltetro_activity_kfchat"));
        workgroupName = getIntent().getStringExtra("workgroupname");
        ((TextView) findViewById(res.getId("zaltetro_titlebar_title"))).setText(getIntent().getStringExtra("title"));
        findViewById(res.getId("zaltetro_titlebar_back_btn")).setOnClickListener(this);
        findViewById(res.getId("zaltetro_chat_send_btn")).setOnClickListener(this);
        input = (EditText) findViewById(res.getId("zaltetro_chat_input"));
        // The adapter must exist before the history loop below, because appendMessage calls
        // notifyDataSetChanged on it.
        adapter = new ChatAdapter(this, workgroupName, messages, getIntent().getStringExtra("kefuavatar"),
                getIntent().getStringExtra("useravatar"));
        ((ListView) findViewById(res.getId("zaltetro_chat_listview"))).setAdapter(adapter);
        // Stored records come back as plain text. Each is shown as sent by the visitor and stamped
        // with the time of this replay, not of the original send.
        for (String text : KFAPIs.getMessageRecords(workgroupName)) {
            appendMessage(text, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop: messages come in while the chat is visible.
        registerReceiver(mXmppreceiver, new IntentFilter("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mXmppreceiver);
    }

    // A message the service delivered: shown when it comes from this chat's workgroup.
    private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender's name part must equal this chat's workgroup: a from of
            // kefu_demo1@kefu/robot reaches the kefu_demo1 chat, while wgdemo@kefu/robot is
            // dropped.
            if (workgroupName.equals(StringUtils.parseName(intent.getStringExtra("from")))) {
                appendMessage(intent.getStringExtra("body"), false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The back button's id is looked up by name on each click; the only other view given this
        // listener, the send button, falls through to the send branch.
        if (v.getId() == KFResUtil.getResofR(this).getId("zaltetro_titlebar_back_btn")) {
            finish();
        } else {
            String text = input.getText().toString().trim();
            // Input that is empty after trimming sends nothing and leaves the box untouched.
            if (text.length() > 0) {
                KFAPIs.sendMessage(workgroupName, text, this);
                appendMessage(text, true);
                input.setText("");
            }
        }
    }

    /**
     * Adds a message to the chat and shows it; isSend: the visitor sent it.
     */
    public void appendMessage(String text, boolean isSend) {
        String date = new SimpleDateFormat(KFUtils.DATE_FORMAT).format(new Date());
        // isSend becomes 1 or 0, and every new row starts with sendStatus 2, received messages
        // included.
        messages.add(new KFChatEntity(isSend ? 1 : 0, date, text, 2));
        adapter.notifyDataSetChanged();
    }

    public void goLeaveMessage() {
        // Request code 1; in the tests, the robot menu's leave-message link leads here.
        startActivityForResult(new Intent(this, KFLeaveMessageActivity.class).putExtra("workgroupname", workgroupName), 1);
    }
}

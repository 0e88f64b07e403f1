/*
 * Clickable span over one robot reply option. The action code parsed by ChatAdapter decides what a
 * click does, and the adapter supplies the context and chatUser. The context must be a
 * KFChatActivity, because every branch casts it.
 */
package com.zaltetro.lib.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.widgets.KFResUtil;
import com.zaltetro.lib.xmpp.XmppTag;

class RobotLinkSpan extends ClickableSpan
{
    String action;
    String reply;
    
    final ChatAdapter adapter;
    
    public RobotLinkSpan(ChatAdapter adapter, String action,
			 String reply) {
        this.adapter = adapter;
	this.action = action;
	this.reply = reply;
    }


    @Override
    public void onClick(View widget)
    {
	// "01" calls robotJoinChat and appends a default string resource. "02" calls joinChatSession
	// with the XmppTag nickname and appends a routing notice. "03" calls goLeaveMessage. Any other
	// code calls robotQueryAnswer with that code and appends the reply text.
	if (action.equals("01"))
	{
	    KFAPIs.robotJoinChat(adapter.chatUser, adapter.context);
	    
	    String string = adapter.context.getString(KFResUtil.getResofR(adapter.context).getString("zaltetro_robot_get_default"));
	    ((KFChatActivity)adapter.context).appendMessage(string, true);
	    
	}else if (action.equals("02"))
	{
	    KFAPIs.joinChatSession(adapter.chatUser, XmppTag.getInstance(adapter.context).getNickname(), adapter.context);
	    // 提示该行
	    String string = adapter.context.getString(KFResUtil.getResofR(adapter.context).getString("zaltetro_robot_is_routing_human_service"));
	    ((KFChatActivity)adapter.context).appendMessage(string, true);
	}else if (action.equals("03"))
	{
	    // 留言
	    
	    ((KFChatActivity)adapter.context).goLeaveMessage();
	}else {
	    KFAPIs.robotQueryAnswer(adapter.chatUser, action, adapter.context);
	    
	    ((KFChatActivity)adapter.context).appendMessage(reply, true);
	}
	
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
	// here you can modify color and more;
	ds.setColor(ds.linkColor);
	// The paint's own link color plus an underline make the option look like a standard link.
	ds.setUnderlineText(true);
    }
}

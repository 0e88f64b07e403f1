/*
 * Resends the text of a failed chat row when its error icon is tapped, then marks that row sent
 * and redraws the list.
 */
package com.zaltetro.lib.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.ui.entity.KFChatEntity;

/**
 * Sends the failed message of the row whose error icon was clicked again.
 */
class SendErrorClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    SendErrorClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        View row = v;
        // Climbs from the icon until the parent is the AdapterView, which makes the current view
        // the row; the icon must sit in a laid-out list row, or the walk runs out of parents.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        int position = ((AdapterView<?>) row.getParent()).getPositionForView(row);
        KFChatEntity entity = (KFChatEntity) adapter.getItem(position);
        KFAPIs.sendMessage(adapter.chatUser, entity.getText(), adapter.context);
        // Status 2 is set at once, so the redraw shows the row without its error icon.
        entity.setSendStatus(2);
        adapter.notifyDataSetChanged();
    }
}

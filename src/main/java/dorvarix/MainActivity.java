/*
 * Shows a two-row list for customer-service chats and keeps it current from broadcasts sent by the
 * KFAPIs chat library. onCreate builds the list, opens a chat and logs the visitor in. onStart
 * registers a receiver for connection, message and workgroup-status actions, and onStop
 * unregisters it and closes the activity. A connection change sets the title text. Reaching state
 * 3 asks for the online status of two workgroups, whose replies arrive as status broadcasts that
 * relabel row 0 or row 1 and refresh the adapter.
 */
package dorvarix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.utils.KFLog;
import com.zaltetro.smack.util.StringUtils;
import com.example.elnelor.fentavio.R;

import java.util.ArrayList;

public class MainActivity extends Activity {

	private ArrayList<ApiEntity> mApiArray;

	private TextView mTitle;

	private ListView mApiListView;

	private ApiAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main4);

		// initView runs before onStart registers the receiver, so mTitle, mApiArray and mAdapter
		// exist by the time any broadcast is handled.
		initView();
		startChat();
		// onResume follows onCreate in the lifecycle and also calls visitorLogin, so a fresh start
		// reaches it twice.
		KFAPIs.visitorLogin(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
		intentFilter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");
		intentFilter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
		// Registering here and unregistering in onStop means broadcasts reach this activity only
		// between onStart and onStop.
		registerReceiver(mXmppreceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		KFAPIs.visitorLogin(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// 注销广播
		unregisterReceiver(mXmppreceiver);
		// The activity finishes whenever it stops, so leaving it for another screen ends it
		// instead of keeping it in the back stack.
		finish();

	}

	// 实时更新Activity
	private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED")) {
				// A missing new_state extra reads as 0, which updateStatus does not list, so it
				// throws IllegalStateException.
				updateStatus(intent.getIntExtra("new_state", 0));

			} else if (action.equals("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED")) {
				String body = intent.getStringExtra("body");
				// Smack's parseName keeps only the part of the sender address before the @; the
				// message itself is only logged, not shown.
				String from = StringUtils.parseName(intent.getStringExtra(
						"from"));

				KFLog.d("消息来自于:" + from + " 消息内容:" + body);

			} else if (action
					.equals("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {
				// xmpp返回的客服工作组的在线状态
				String fromWorkgroupName = intent.getStringExtra("from");
				String onlineStatus = intent.getStringExtra("onlinestatus");

				KFLog.d("客服工作组:" + fromWorkgroupName + " 在线状态:" + onlineStatus);

				// Only the name wgdemo, compared ignoring case, relabels row 0; every other
				// workgroup, such as the wgdemo2 checked in updateStatus, relabels row 1.
				if (fromWorkgroupName.equalsIgnoreCase("wgdemo")) {// 普通客服
					// 更改文本
					ApiEntity entity = mApiArray.get(0);
					// Any status other than exactly online, including a different capitalisation,
					// marks the row as offline.
					if (onlineStatus.equals("online")) {
						entity.setApiName(getString(R.string.chat_with_kefu_before)
								+ "(在线)");

						KFLog.d("online:" + entity.getApiName());
					} else {
						entity.setApiName(getString(R.string.chat_with_kefu_before)
								+ "(离线)");

						KFLog.d("offline:" + entity.getApiName());
					}
					// get returned the same object already in the list, so the new label is
					// already in place; set only writes it back at the same index.
					mApiArray.set(0, entity);

				} else {// 机器人客服
					// 更改文本
					ApiEntity entity = mApiArray.get(1);
					if (onlineStatus.equals("online")) {
						entity.setApiName(getString(R.string.chat_with_kefu_after)
								+ "(在线)");

						KFLog.d("online:" + entity.getApiName());
					} else {
						entity.setApiName(getString(R.string.chat_with_kefu_after)
								+ "(离线)");

						KFLog.d("offline:" + entity.getApiName());
					}
					mApiArray.set(1, entity);
				}

				// 刷新
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 初始化控件,显示列表
	 */
	private void initView() {
		mTitle = (TextView) findViewById(R.id.demo_title);

		mApiListView = (ListView) findViewById(R.id.api_list_view);
		mApiArray = new ArrayList<ApiEntity>();
		// The adapter holds the list itself, so rows added below and later relabelled by the
		// receiver appear after notifyDataSetChanged.
		mAdapter = new ApiAdapter(this, mApiArray);

		mApiListView.setAdapter(mAdapter);
		ApiEntity entity = null;

		// Row 0 (id 1) is the row relabelled for wgdemo and row 1 (id 2) the one for any other
		// workgroup; the receiver depends on this order.
		entity = new ApiEntity(1, getString(R.string.chat_with_kefu_before));
		mApiArray.add(entity);
		entity = new ApiEntity(2, getString(R.string.chat_with_kefu_after));
		mApiArray.add(entity);

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 启动客服聊天单元
	 */
	private void startChat() {

		// Called from onCreate, so a chat is started each time this activity is created.
		KFAPIs.startChat(this, "kefu_demo1",
				"示例医疗",
				null, true, 5, null, null, false, false, null);
	}

	/**
	 * 启动客服聊天单元
	 */
	private void startChatRobot() {
		KFAPIs.startChat(this, "wgdemo", "客服小秘书", null, false, 0,
				"http://114.215.189.207/PHP/XMPP/gyfd/chat/web/img/kefu-avatar.png",
				"http://114.215.189.207/PHP/XMPP/gyfd/chat/web/img/user-avatar.png", true, false,null);
	}

	/**
	 * 显示标签列表
	 */
	private void showTagList() {

		Intent intent = new Intent(this, TagListActivity.class);
		startActivity(intent);
	}

	/**
	 * 清除聊天记录
	 */
	private void clearMessages() {

		KFAPIs.clearMessageRecords("wgdemo", this);

		Toast.makeText(this, "清空聊天记录", Toast.LENGTH_LONG).show();

	}

	/**
	 * 展示常见问题
	 */
	private void showFAQ() {

		KFAPIs.showFAQ(this, "wgdemo");
	}

	/**
	 * 更改聊天连接状态
	 * 
	 * @param state
	 */
	private void updateStatus(int state) {
		// States 1 to 6 map to title texts, with 5 and 6 sharing the waiting text; any other value
		// throws IllegalStateException.
		switch (state) {
		case 1:
			mTitle.setText("示例医疗客服(未连接)");
			break;
		case 2:
			mTitle.setText("示例医疗客服(登录中...)");
			break;
		case 3:
			// Only state 3 starts the two online-status checks; their replies come back later as
			// WORKGROUP_ONLINESTATUS broadcasts handled by mXmppreceiver.
			mTitle.setText("示例医疗客服");

			// 连接成功，检查客服在线状态
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo",this);
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo2",this);
			break;
		case 4:
			mTitle.setText("示例医疗客服(登出中...)");
			break;
		case 5:
		case 6:
			mTitle.setText("示例医疗客服(等待中)");
			break;
		default:
			throw new IllegalStateException();
		}
	}
}

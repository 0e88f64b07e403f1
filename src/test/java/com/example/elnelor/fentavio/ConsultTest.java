/*
 * Robolectric tests that drive the consult features from the home page. They cover the booking
 * form and its stored record, the phone call, the online-consult list with its status titles, the
 * chat screen (faces, links, pictures, voice, resending, robot menu), the leave-message form and
 * the service centre. Each test starts from a fresh Homepage built after Stand.start. Results are
 * checked through toasts, started intents, adapter rows, the clipboard, activity results and KFLog
 * lines.
 */
package com.example.elnelor.fentavio;

import static com.example.elnelor.fentavio.Stand.await;
import static com.example.elnelor.fentavio.Stand.open;
import static com.example.elnelor.fentavio.Stand.started;
import static com.example.elnelor.fentavio.Stand.text;
import static com.example.elnelor.fentavio.Stand.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.ui.activity.KFCenterActivity;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.activity.KFLeaveMessageActivity;

import example.elnelor.homepage.Homepage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    /**
     * Rebuilt before every test, so no state of one test's home screen carries into the next.
     */
    private Homepage home;

    @Before
    public void setUp() {
        // Called before the Homepage is set up, so whatever Stand prepares is in place when the
        // activity starts.
        Stand.start();
        home = Robolectric.setupActivity(Homepage.class);
    }

    /**
     * Fills name, phone, month and day, then presses submit. A null toast skips the toast check,
     * which only the valid submission uses; the content and year fields are left as they are.
     */
    private static void book(Activity booking, String name, String tel, String month, String day, String toast) {
        type(booking, R.id.yuyuename, name);
        type(booking, R.id.yuyuecall, tel);
        type(booking, R.id.yue, month);
        type(booking, R.id.ri, day);
        booking.findViewById(R.id.yuyuebut).performClick();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Walks the booking form through each rejection toast, then a valid submission, and checks the
     * record the server keeps.
     */
    @Test
    public void bookingChecksItsFieldsThenSendsAndCloses() throws Exception {
        home.findViewById(R.id.yuyue).performClick();
        YuyueActivity booking = open(started(home), YuyueActivity.class);
        // MM gives a value such as 03, which parseInt turns into 3, so the typed month has no
        // leading zero and matches the stored time checked at the end.
        String month = String.valueOf(Integer.parseInt(new SimpleDateFormat("MM").format(new Date())));
        // Each rejected case changes one field from the valid set: empty name, a number beginning
        // 12, month 13, day 32, then a twelve-digit month.
        book(booking, "", "13800000000", month, "5", "请输入名称");
        book(booking, "张三", "12800000000", month, "5", "请正确输入手机号码");
        book(booking, "张三", "13800000000", "13", "5", "请正确输入预约时间");
        book(booking, "张三", "13800000000", month, "32", "请正确输入预约时间");
        book(booking, "张三", "13800000000", "123456789012", "5", "请正确输入预约时间");
        // The twelve-digit day is tried on a freshly built fentavio.YuyueActivity rather than on
        // the booking screen opened from home.
        book(Robolectric.setupActivity(fentavio.YuyueActivity.class), "张三", "13800000000", month, "123456789012",
                "请正确输入预约时间");
        // Last month is only tried when it exists in the same year; in January, month minus one
        // would be 0.
        if (!"1".equals(month)) {
            book(booking, "张三", "13800000000", String.valueOf(Integer.parseInt(month) - 1), "5", "请正确输入预约时间");
        }
        type(booking, R.id.yuyuecontent, "右侧腰痛");
        // All fields are valid now, so no toast is asserted; instead the test waits for a dialog
        // and for the screen to finish with result 7.
        book(booking, "张三", "13800000000", month, "5", null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        await(booking::isFinishing);
        assertEquals(7, shadowOf(booking).getResultCode());
        // The stored forms come back from Stand as a JSON array, and the booking just sent is its
        // last element. Its time is the year shown in nian, the unpadded month and day 5, such as
        // the nian text followed by -3-5 when the month is 3.
        JSONArray kept = new JSONArray(Stand.get("/admin/form/list"));
        JSONObject last = kept.getJSONObject(kept.length() - 1);
        assertEquals("张三", last.getString("name"));
        assertEquals("13800000000", last.getString("tel"));
        assertEquals("右侧腰痛", last.getString("cat"));
        assertEquals(text(booking, R.id.nian) + "-" + month + "-5", last.getString("time"));
        assertEquals("6", last.getString("classid"));
    }

    /**
     * The call button must start an ACTION_CALL intent carrying a fixed tel URI.
     */
    @Test
    public void phoneCallDialsTheClinic() {
        home.findViewById(R.id.inquiring_call).performClick();
        Intent call = started(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:01000000000"), call.getData());
    }

    /**
     * The consult screen at once starts the chat for workgroup kefu_demo1 with the 示例医疗 title. Its
     * list then shows both service rows offline, and its title follows connection-state
     * broadcasts.
     */
    @Test
    public void onlineConsultOpensChatAndShowsConnectionAndWorkgroupStatus() {
        home.findViewById(R.id.inquiring_help).performClick();
        dorvarix.MainActivity consult = open(started(home), dorvarix.MainActivity.class);
        Intent chat = shadowOf(consult).getNextStartedActivity();
        assertEquals(KFChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu_demo1", chat.getStringExtra("workgroupname"));
        assertEquals("示例医疗", chat.getStringExtra("title"));
        ListView rows = (ListView) consult.findViewById(R.id.api_list_view);
        // The robot row's offline status may not be set when the screen opens, so it is awaited;
        // the human row is read only after that.
        await(() -> "机器人客服(离线)".equals(((dorvarix.ApiEntity) rows.getAdapter().getItem(1)).getApiName()));
        assertEquals("在线客服(离线)", ((dorvarix.ApiEntity) rows.getAdapter().getItem(0)).getApiName());
        assertEquals("示例医疗客服", text(consult, R.id.demo_title));
        // The title for states 1 to 5 sits at index state minus 1. State 3 has no expected title,
        // so no broadcast is sent for it.
        String[] titles = {"示例医疗客服(未连接)", "示例医疗客服(登录中...)", null, "示例医疗客服(登出中...)", "示例医疗客服(等待中)"};
        for (int state = 1; state <= 5; state++) {
            if (titles[state - 1] != null) {
                consult.sendBroadcast(new Intent("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED").putExtra("new_state", state));
                // Lets the broadcast be delivered before the title is read.
                Stand.idle();
                assertEquals(titles[state - 1], text(consult, R.id.demo_title));
            }
        }
    }

    /**
     * Opens a chat for the given workgroup with title 示例医疗; each chat test uses its own workgroup
     * name, and stored records are fetched by that name in onCreate.
     */
    private KFChatActivity chat(String workgroup) {
        return open(new Intent(home, KFChatActivity.class).putExtra("workgroupname", workgroup).putExtra("title", "示例医疗"),
                KFChatActivity.class);
    }

    /**
     * Runs pending work, then asks the adapter for a brand-new view with no convertView, so the
     * result reflects the adapter's data even if the ListView has not redrawn.
     */
    private static View row(KFChatActivity chat, int position) {
        ListView list = (ListView) chat.findViewById(R.id.zaltetro_chat_listview);
        Stand.idle();
        return list.getAdapter().getView(position, null, list);
    }

    private static void send(KFChatActivity chat, String text) {
        type(chat, R.id.zaltetro_chat_input, text);
        chat.findViewById(R.id.zaltetro_chat_send_btn).performClick();
    }

    /**
     * Sends three messages (text, a picture path and a voice path), then reopens the same
     * workgroup and expects all three to be replayed.
     */
    @Test
    public void chatShowsSentTextFacesLinksPicturesAndVoice() throws Exception {
        KFChatActivity chat = chat("faces");
        assertEquals("示例医疗", text(chat, R.id.zaltetro_titlebar_title));
        // One face word and one web address, so exactly one image span and one link are expected.
        send(chat, "你好[微笑] 请看 http://example.org/a");
        View sent = row(chat, 0);
        // A freshly sent row has status 2, so its error icon is gone, and a stamp under a minute
        // old reads 刚刚.
        assertEquals(View.GONE, sent.findViewById(R.id.zaltetro_message_item_send_error).getVisibility());
        assertEquals("刚刚", ((TextView) sent.findViewById(R.id.zaltetro_message_item_timestamp_textview)).getText());
        TextView content = (TextView) sent.findViewById(R.id.zaltetro_message_item_content);
        Spanned spanned = (Spanned) content.getText();
        assertEquals(1, spanned.getSpans(0, spanned.length(), ImageSpan.class).length);
        URLSpan[] links = spanned.getSpans(0, spanned.length(), URLSpan.class);
        assertEquals(1, links.length);
        // The link's URL is rewritten so the typed address ends up after zaltetro_uid=.
        assertTrue(links[0].getURL().endsWith("zaltetro_uid=http://example.org/a"));
        content.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text shows the face as its zaltetro_f000 name, because the image span only
        // covers that name in the underlying text.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("你好zaltetro_f000"));

        // A real 400 by 400 PNG is written, so its path, sent as text, can be decoded and shown as
        // one image span.
        File picture = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        send(chat, picture.getPath());
        Spanned image = (Spanned) ((TextView) row(chat, 1).findViewById(R.id.zaltetro_message_item_content)).getText();
        assertEquals(1, image.getSpans(0, image.length(), ImageSpan.class).length);

        // The same temp name with .amr is registered with ShadowMediaPlayer as 1000 ms long with
        // no preparation delay, so the player can prepare it.
        String clip = picture.getPath().replace(".png", ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        send(chat, clip);
        View voice = row(chat, 2).findViewById(R.id.zaltetro_message_item_content_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        ListView list = (ListView) chat.findViewById(R.id.zaltetro_chat_listview);
        // The adapter's player field is read by reflection; playing begins only after preparation,
        // so it is awaited.
        MediaPlayer player = ReflectionHelpers.getField(list.getAdapter(), "player");
        await(player::isPlaying);

        KFChatActivity again = chat("faces");
        // All three sent messages come back from the workgroup's records.
        assertEquals(3, ((ListView) again.findViewById(R.id.zaltetro_chat_listview)).getAdapter().getCount());
    }

    /**
     * A row forced to failed shows its error icon; tapping the icon resends the text and flips the
     * row to sent.
     */
    @Test
    public void failedMessageIsSentAgainFromItsErrorIcon() {
        KFChatActivity chat = chat("resend");
        send(chat, "第一条");
        com.zaltetro.lib.ui.entity.KFChatEntity entity = (com.zaltetro.lib.ui.entity.KFChatEntity)
                ((ListView) chat.findViewById(R.id.zaltetro_chat_listview)).getAdapter().getItem(0);
        // Status 3 is failed. The adapter is notified and pending work is run, so the ListView
        // redraws the row with its icon.
        entity.setSendStatus(3);
        ListView list = (ListView) chat.findViewById(R.id.zaltetro_chat_listview);
        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        Stand.idle();
        // A laid-out child of the real ListView is used, because the resend listener climbs the
        // view's parents up to the AdapterView.
        View error = list.getChildAt(0).findViewById(R.id.zaltetro_message_item_send_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(2, entity.getSendStatus());
        // The records now hold the text twice, once from the send button and once from the resend.
        assertEquals(List.of("第一条", "第一条"), KFAPIs.getMessageRecords("resend"));
    }

    /**
     * Checks that only the chat's own workgroup is shown, then clicks each of the four robot menu
     * links and checks what it shows, logs or opens.
     */
    @Test
    public void deliveredRobotMenuShowsAndItsLinksJoinRouteLeaveMessageOrAsk() {
        KFChatActivity chat = chat("kefu_demo1");
        String action = "com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED";
        // This one comes from another workgroup, so the chat must ignore it; the count of 1 below
        // proves that only the second broadcast was shown.
        chat.sendBroadcast(new Intent(action).putExtra("from", "wgdemo@kefu/robot").putExtra("body", "别的工作组"));
        chat.sendBroadcast(new Intent(action).putExtra("from", "kefu_demo1@kefu/robot")
                .putExtra("body", "robot_message:请选择服务：\n01:机器人客服\n02:人工客服\n03:留言\n04:结石怎么预防\n请回复编号"));
        ListView list = (ListView) chat.findViewById(R.id.zaltetro_chat_listview);
        Stand.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        TextView content = (TextView) row(chat, 0).findViewById(R.id.zaltetro_message_item_content);
        Spanned spanned = (Spanned) content.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        // The robot_message: prefix and the two-digit codes are gone from the shown text, and each
        // of the four options is a clickable span.
        assertTrue(spanned.toString().startsWith("请选择服务：\n机器人客服"));
        assertTrue(spanned.toString().endsWith("结石怎么预防\n请回复编号"));
        // For link i, shown[i] is the text the last row must have after the click, and asked[i] is
        // the last KFLog line. The third option has neither and starts the leave-message screen
        // for a result instead.
        String[] shown = {"转接机器人客服", "正在为您转接人工客服，请稍候", null, "结石怎么预防"};
        // The human-agent request ends in a space, kept exactly as it is logged.
        String[] asked = {"robotJoinChat kefu_demo1", "joinChatSession kefu_demo1 ", null, "robotQueryAnswer kefu_demo1 04"};
        for (int i = 0; i < 4; i++) {
            links[i].onClick(content);
            if (shown[i] == null) {
                Intent leave = shadowOf(chat).getNextStartedActivityForResult().intent;
                assertEquals(KFLeaveMessageActivity.class.getName(), leave.getComponent().getClassName());
                assertEquals("kefu_demo1", leave.getStringExtra("workgroupname"));
                continue;
            }
            assertEquals(shown[i], ((com.zaltetro.lib.ui.entity.KFChatEntity) list.getAdapter()
                    .getItem(list.getAdapter().getCount() - 1)).getText());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KFLog");
            assertEquals("request: " + asked[i], logs.get(logs.size() - 1).msg);
        }
    }

    /**
     * Checks the leave-message form's two rejections, a successful submission and its logged
     * request, then leaving without submitting.
     */
    @Test
    public void leaveMessageChecksMobileAndContentThenHandsItOn() {
        Intent intent = new Intent(home, KFLeaveMessageActivity.class).putExtra("workgroupname", "kefu_demo1");
        KFLeaveMessageActivity leave = open(intent, KFLeaveMessageActivity.class);
        // Seven digits are rejected first; then a valid mobile with empty content is rejected, and
        // the screen stays open.
        type(leave, R.id.zaltetro_leavemsg_mobile_value, "1380000");
        leave.findViewById(R.id.zaltetro_leavemsg_submit_btn).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(leave, R.id.zaltetro_leavemsg_mobile_value, "17800000000");
        leave.findViewById(R.id.zaltetro_leavemsg_submit_btn).performClick();
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        // After the telephone reply type is chosen and content is given, the form finishes with
        // RESULT_OK and ismessageleaved true, and it logs the request line checked below.
        leave.findViewById(R.id.zaltetro_leavemsg_reply_type_telephone).performClick();
        type(leave, R.id.zaltetro_leavemsg_content_value, "请回电");
        leave.findViewById(R.id.zaltetro_leavemsg_submit_btn).performClick();
        assertTrue(leave.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        assertTrue(shadowOf(leave).getResultIntent().getBooleanExtra("ismessageleaved", false));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KFLog");
        assertEquals("request: leaveMessage kefu_demo1 17800000000 1 请回电", logs.get(logs.size() - 1).msg);

        KFLeaveMessageActivity back = open(intent, KFLeaveMessageActivity.class);
        // Back without submitting finishes the screen. The extra is read with a default of true,
        // so false can only come from the activity setting it.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
        assertFalse(shadowOf(back).getResultIntent().getBooleanExtra("ismessageleaved", true));
    }

    /**
     * Checks the service centre screen that showFAQ starts for a workgroup, and that its back
     * button closes it.
     */
    @Test
    public void serviceCentreOpensForItsWorkgroupAndClosesOnBack() {
        // showFAQ starts a screen carrying the workgroup name, which is then opened as
        // KFCenterActivity; its title-bar back button closes it.
        KFAPIs.showFAQ(home, "wgdemo");
        Intent intent = started(home);
        assertEquals("wgdemo", intent.getStringExtra("workgroupname"));
        KFCenterActivity centre = open(intent, KFCenterActivity.class);
        centre.findViewById(R.id.zaltetro_titlebar_back_btn).performClick();
        assertTrue(centre.isFinishing());
    }
}

/*
 * Exercises the profile tab of Homepage under Robolectric. It covers the settings screen, login
 * through Landing, registration through Login, the result codes passed back up to Homepage,
 * feedback, followed experts and sharing. Each test starts from a fresh Homepage on its fifth tab,
 * after Stand.start() has pointed the app's URLs at the local content server. Child screens are
 * opened from the intents their parents started, and results are delivered by hand with
 * receiveResult. The order of those calls therefore mirrors Android returning from Landing to
 * XiTongShezi to Homepage. Shared preferences ("user", "StatusCode") and the push-stopped flag
 * carry state between the steps of a test.
 */
package com.example.elnelor.fentavio;

import static com.example.elnelor.fentavio.Stand.await;
import static com.example.elnelor.fentavio.Stand.open;
import static com.example.elnelor.fentavio.Stand.background;
import static com.example.elnelor.fentavio.Stand.started;
import static com.example.elnelor.fentavio.Stand.text;
import static com.example.elnelor.fentavio.Stand.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import boot.Boot;

import cn.jpush.android.api.JPushInterface;

import elnelor.loginforlanding.Landing;
import elnelor.loginforlanding.Login;

import example.elnelor.homepage.Homepage;

import home.fragment.BnaQuqn;
import home.fragment.Yijianfankui;

import obtefen.HuangZiNeng;
import obtefen.LiGuangRong;
import obtefen.LiuHongChun;
import obtefen.MiLei;
import obtefen.ShiRenYiShen;
import obtefen.WangZeBiao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyZoneTest {
    /**
     * Homepage built in setUp; it is the screen that the final result of every login or
     * registration chain is delivered to.
     */
    private Homepage home;

    @Before
    public void setUp() {
        // Must run before Homepage is built, because it sets Constant.pulicUrl and
        // Constant.yuyueUrl and initialises ImageLoader. The server process is started only on the
        // first call, and later calls reuse the saved base.
        Stand.start();
        home = Robolectric.setupActivity(Homepage.class);
        // Selects the fifth tab, whose buttons (shezi, yijian, tuijian, wodeshiren) the tests
        // click next.
        home.findViewById(R.id.but5).performClick();
    }

    /** Opens settings from 个人中心 and its login screen from the settings' login button. */
    private Intent settingsIntent;
    /**
     * Intent that settings started for result, kept so Landing's result can be handed back to
     * settings under that same intent.
     */
    private Intent landingIntent;
    /**
     * Set only by openLanding, and stays null in tests that never call it; the first test uses a
     * local variable of the same name instead.
     */
    private XiTongShezi settings;

    /**
     * Walks Homepage to XiTongShezi to Landing and fills settingsIntent, landingIntent and
     * settings along the way. Call it before any receiveResult on settings or home, because those
     * calls need the stored intents. It returns Landing fully resumed.
     */
    private Landing openLanding() {
        home.findViewById(R.id.shezi).performClick();
        settingsIntent = started(home);
        settings = open(settingsIntent, XiTongShezi.class);
        settings.findViewById(R.id.denglu_tuichu).performClick();
        // Consumes the pending for-result start, so its requestCode is the one settings used,
        // asserted here to be 1.
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, login.requestCode);
        landingIntent = login.intent;
        return open(login.intent, Landing.class);
    }

    /**
     * Fills both fields and clicks denglu; checking the toast or the finish that follows is left
     * to the caller.
     */
    private void login(Landing landing, String phone, String password) {
        type(landing, R.id.landing_phone, phone);
        type(landing, R.id.landing_password, password);
        landing.findViewById(R.id.denglu).performClick();
    }

    /**
     * Trims the latest toast so comparisons ignore any surrounding whitespace in the message.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast().trim();
    }

    @Test
    public void settingsShowsVersionSwitchesPushAndOpensItsPages() {
        home.findViewById(R.id.shezi).performClick();
        XiTongShezi settings = open(started(home), XiTongShezi.class);
        assertEquals("1.0  1", text(settings, R.id.versionCode));
        ToggleButton push = (ToggleButton) settings.findViewById(R.id.jpush_tuisong);
        // JPushInterface here keeps a single static stopped flag, so isPushStopped reads back what
        // each click set. The first click stops push and the second resumes it, and the button
        // background follows each time.
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        assertEquals(R.mipmap.list_btn_push_off, background(push));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(settings));
        assertEquals(R.mipmap.list_btn_push_on, background(push));
        settings.findViewById(R.id.banquan).performClick();
        assertEquals(BnaQuqn.class.getName(), started(settings).getComponent().getClassName());
        settings.findViewById(R.id.guanyuwomen).performClick();
        Intent guide = started(settings);
        assertEquals(Boot.class.getName(), guide.getComponent().getClassName());
        // This extra is what makes Boot's last page open XiTongShezi instead of Homepage, as
        // StartTest.guideLastPageOpensHomepageOrSettings checks.
        assertEquals("Boot", guide.getStringExtra("Boot"));
    }

    @Test
    public void loginChecksFieldsThenAsksTheServer() throws Exception {
        Landing landing = openLanding();
        login(landing, "", "");
        assertEquals("账号/密码 不能为空", toast());
        // Stores a local user with commit(), so the write is finished before the next click. The
        // next two attempts are then rejected locally: first for a different phone, then for the
        // wrong password.
        landing.getSharedPreferences("user", 0).edit().putString("userPhone", "13900000001")
                .putString("userPassWord", "abc123").commit();
        login(landing, "13900000002", "abc123");
        assertEquals("请输入正确手机号码", toast());
        login(landing, "13900000001", "abc124");
        assertEquals("密码输入错误", toast());
        login(landing, "13900000001", "abc123");
        // With matching local credentials the request reaches the server, which does not know this
        // user yet. The test waits for the server's error toast, and Landing stays open.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(landing.isFinishing());

        // Registers the same user directly on the content server with op=member_register, so the
        // repeated login below is accepted.
        Stand.get("/api.php?op=member_register&username=13900000001&password=abc123");
        login(landing, "13900000001", "abc123");
        // A successful login finishes Landing with result code 5 and writes "true" to isStatusCode
        // in the "StatusCode" preferences.
        await(landing::isFinishing);
        assertEquals(5, shadowOf(landing).getResultCode());
        assertEquals("true", landing.getSharedPreferences("StatusCode", 0).getString("isStatusCode", ""));
        // Code 5 makes settings finish. Its own result code is forwarded to home unchecked, and
        // home then shows the bare phone number and the btn_headportrait image.
        shadowOf(settings).receiveResult(landingIntent, 5, null);
        assertTrue(settings.isFinishing());
        shadowOf(home).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        assertEquals("13900000001", text(home, R.id.username));
        assertEquals(R.mipmap.btn_headportrait,
                shadowOf(((ImageView) home.findViewById(R.id.usertouxiang)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void registrationStoresTheUserAndReturnsThroughSettings() {
        Landing landing = openLanding();
        landing.findViewById(R.id.zhuce_).performClick();
        Intent registerIntent = shadowOf(landing).getNextStartedActivityForResult().intent;
        Login register = open(registerIntent, Login.class);
        // "1390000" has only seven digits, so the phone check fails first. Next, "123456" begins
        // with a digit and trips the password rule, and only "abc123" with the eleven-digit phone
        // gets through.
        type(register, R.id.login_phone, "1390000");
        type(register, R.id.login_password, "abc123");
        register.findViewById(R.id.login_zhuce).performClick();
        assertEquals("请输入正确的手机号码", toast());
        type(register, R.id.login_phone, "13900000003");
        type(register, R.id.login_password, "123456");
        register.findViewById(R.id.login_zhuce).performClick();
        assertTrue(toast().startsWith("密码须以字母开头"));
        type(register, R.id.login_password, "abc123");
        register.findViewById(R.id.login_zhuce).performClick();
        // Registration finishes Login with result code 9 and stores the phone in the "user"
        // preferences.
        await(register::isFinishing);
        assertEquals(9, shadowOf(register).getResultCode());
        assertEquals("13900000003", register.getSharedPreferences("user", 0).getString("userPhone", ""));

        // A second Login from the same intent submits the same phone. The server already holds it,
        // so the duplicate toast appears and this screen stays open.
        Login again = open(registerIntent, Login.class);
        type(again, R.id.login_phone, "13900000003");
        type(again, R.id.login_password, "abc123");
        again.findViewById(R.id.login_zhuce).performClick();
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // The chain rewrites codes as it goes up: Landing turns 9 into 8, settings passes 8 on,
        // and home shows "用户 ：" followed by the phone.
        shadowOf(landing).receiveResult(registerIntent, 9, null);
        assertTrue(landing.isFinishing());
        assertEquals(8, shadowOf(landing).getResultCode());
        shadowOf(settings).receiveResult(landingIntent, 8, null);
        assertTrue(settings.isFinishing());
        assertEquals(8, shadowOf(settings).getResultCode());
        shadowOf(home).receiveResult(settingsIntent, 8, null);
        assertEquals("用户 ：13900000003", text(home, R.id.username));

        // Clearing "user" removes the locally stored pair. The login that follows still ends with
        // code 5, so it is accepted on the server's record alone.
        home.getSharedPreferences("user", 0).edit().clear().commit();
        Landing next = open(new Intent(home, Landing.class), Landing.class);
        login(next, "13900000003", "abc123");
        await(next::isFinishing);
        assertEquals(5, shadowOf(next).getResultCode());
    }

    @Test
    public void theOtherSettingsScreenOpensLoginAndPassesRegistrationOn() {
        // fentavio.XiTongShezi is a different class from this package's XiTongShezi. It too starts
        // Landing for result and, given 8, finishes with 8.
        fentavio.XiTongShezi other = Robolectric.setupActivity(fentavio.XiTongShezi.class);
        other.findViewById(R.id.denglu_tuichu).performClick();
        ShadowActivity.IntentForResult login = shadowOf(other).getNextStartedActivityForResult();
        assertEquals(Landing.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(other).receiveResult(login.intent, 8, null);
        assertTrue(other.isFinishing());
        assertEquals(8, shadowOf(other).getResultCode());
    }

    @Test
    public void thirdPartySignInIsRefused() {
        Landing landing = openLanding();
        landing.findViewById(R.id.login_qq).performClick();
        // Platform.showUser always reports onError, so the QQ button only logs "onError" under tag
        // TTT. reset() before each of the other two clicks makes sure the failure toast read back
        // came from that click.
        assertEquals("onError", ShadowLog.getLogsForTag("TTT").get(0).msg);
        for (int button : new int[] {R.id.login_weibo, R.id.login_weixin}) {
            ShadowToast.reset();
            landing.findViewById(button).performClick();
            assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(landing.isFinishing());
    }

    @Test
    public void settingsHandsTheSignedInProfileToMyZoneWhenLeft() {
        openLanding();
        // Calling Stand.start() again returns the existing server base without starting a second
        // process; the url names an image on that server.
        Intent profile = new Intent().putExtra("url", Stand.start() + "/img/avatar.png").putExtra("dizhi", "北京")
                .putExtra("mingzhi", "小明");
        // Result code 1 with url, dizhi and mingzhi does not finish settings. Only the back key
        // below does, and settings then returns code 1 with an intent for home to read.
        shadowOf(settings).receiveResult(landingIntent, 1, profile);
        assertFalse(settings.isFinishing());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        assertEquals(1, shadowOf(settings).getResultCode());
        shadowOf(home).receiveResult(settingsIntent, 1, shadowOf(settings).getResultIntent());
        // Waits because the text and avatar update only after main-looper work has run. The name
        // is followed by two tabs and the address in parentheses, and the avatar ends up as a
        // loaded BitmapDrawable rather than a resource image.
        await(() -> "小明\t\t(北京)".equals(text(home, R.id.username)));
        assertTrue(((ImageView) home.findViewById(R.id.usertouxiang)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void feedbackNeedsTextAndReturns90() {
        home.findViewById(R.id.yijian).performClick();
        Yijianfankui feedback = open(started(home), Yijianfankui.class);
        // An empty submit shows a toast and leaves the screen open; a non-empty one finishes it
        // with result code 90.
        feedback.findViewById(R.id.yijian_submit).performClick();
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.yijiantext, "希望增加更多视频");
        feedback.findViewById(R.id.yijian_submit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        assertEquals(90, shadowOf(feedback).getResultCode());
    }

    @Test
    public void expertsToggleFollowAndMyDoctorsShowsTheFollowed() {
        // The five arrays are parallel: index i names one expert's screen, its entry on the but1
        // tab, its follow and consult buttons, and its row in ShiRenYiShen.
        Class<?>[] screens = {MiLei.class, LiuHongChun.class, LiGuangRong.class, HuangZiNeng.class, WangZeBiao.class};
        int[] entries = {R.id.milei_, R.id.liuhongchun, R.id.liguangrong, R.id.huangzineng, R.id.jiangzebiao};
        int[] follow = {R.id.mileiguanzhu, R.id.liuguanzhu, R.id.liguanzhu, R.id.huanguanzhu, R.id.wangguanzhu};
        int[] consult = {R.id.mileizixun, R.id.liuzhixun, R.id.lizhixun, R.id.huangzhixun, R.id.wangzhixun};
        int[] rows = {R.id.s_mi, R.id.s_liu, R.id.s_li, R.id.s_huang, R.id.s_wang};
        home.findViewById(R.id.but1).performClick();
        for (int i = 0; i < 5; i++) {
            home.findViewById(entries[i]).performClick();
            Intent intent = started(home);
            @SuppressWarnings("unchecked")
            Activity expert = open(intent, (Class<Activity>) screens[i]);
            assertEquals(R.drawable.btn_attention, background(expert.findViewById(follow[i])));
            expert.findViewById(follow[i]).performClick();
            assertEquals(R.drawable.btn_attention_pre, background(expert.findViewById(follow[i])));
            // Odd indices (1 and 3) are clicked twice, so LiuHongChun and HuangZiNeng end up
            // unfollowed while indices 0, 2 and 4 stay followed.
            if (i % 2 == 1) {
                expert.findViewById(follow[i]).performClick();
                assertEquals(R.drawable.btn_attention, background(expert.findViewById(follow[i])));
            }
            expert.findViewById(consult[i]).performClick();
            assertEquals(dorvarix.MainActivity.class.getName(), started(expert).getComponent().getClassName());
            // Reopening from the same intent in a new activity checks that the follow state
            // outlives the screen instance.
            @SuppressWarnings("unchecked")
            Activity reopened = open(intent, (Class<Activity>) screens[i]);
            assertEquals(i % 2 == 1 ? R.drawable.btn_attention : R.drawable.btn_attention_pre,
                    background(reopened.findViewById(follow[i])));
        }
        home.findViewById(R.id.wodeshiren).performClick();
        ShiRenYiShen doctors = open(started(home), ShiRenYiShen.class);
        for (int i = 0; i < 5; i++) {
            View row = doctors.findViewById(rows[i]);
            // Followed experts (even indices) show their row and unfollowed ones are GONE. Every
            // row, hidden or not, still opens that expert's screen when clicked.
            assertEquals(i % 2 == 1 ? View.GONE : View.VISIBLE, row.getVisibility());
            row.performClick();
            assertEquals(screens[i].getName(), started(doctors).getComponent().getClassName());
        }
    }

    @Test
    public void recommendHandsTheAppToTheShareChooser() {
        home.findViewById(R.id.tuijian).performClick();
        Intent chooser = started(home);
        // OnekeyShare.show wraps an ACTION_SEND intent in a chooser, so EXTRA_INTENT holds that
        // send intent, with the share title as its subject.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("结石掌中宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // show() appends the url only when the text does not already contain it, so this prefix
        // check reads the start of the text the screen set.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.wandoujia.com/apps/"));
    }
}

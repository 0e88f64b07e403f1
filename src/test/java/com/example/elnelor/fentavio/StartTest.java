/*
 * Checks the start of the app under Robolectric, with Stand.start() pointing URLs at the local
 * content server before each test. MainActivity starts the Callania service and opens Boot on a
 * first launch and Homepage on a second. The Boot pager leads to Homepage, or to XiTongShezi when
 * the intent carries the "Boot" extra. Homepage's five tab buttons switch the pager, title, icon
 * and label colours, and pressing back twice within a short window finishes it. Callania, once
 * created, answers connectivity broadcasts with a toast.
 */
package com.example.elnelor.fentavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import boot.Boot;

import callania.Callania;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import example.elnelor.homepage.Homepage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    @Test
    public void launcherStartsServiceAndOpensGuideOnceThenHomepage() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Callania.class.getName(), shadowOf(first).getNextStartedService().getComponent().getClassName());
        assertEquals(Boot.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Second launch within the same test, so whatever the first launch recorded is still
        // present and Homepage opens instead of Boot.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Homepage.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    private Intent guideToLastPage(Intent intent) {
        Boot boot = Robolectric.buildActivity(Boot.class, intent).setup().get();
        ViewPager pager = (ViewPager) boot.findViewById(R.id.viewpager);
        // The guide has exactly three pages (items 0 to 2).
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        // Advances the looper so the page-change work runs before the dot backgrounds are read; on
        // page 1, dos2 is lit and dos is not.
        Stand.idle();
        assertEquals(R.drawable.dianyi, shadowOf(boot.findViewById(R.id.dos2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dianer, shadowOf(boot.findViewById(R.id.dos).getBackground()).getCreatedFromResId());
        // Nothing is started before the last page is reached.
        assertTrue(shadowOf(boot).peekNextStartedActivity() == null);
        pager.setCurrentItem(2, false);
        // After 3 s of looper time on the last page, Boot has lit dos3, finished, and started its
        // next screen, which is returned for the caller to check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.dianyi, shadowOf(boot.findViewById(R.id.dos3).getBackground()).getCreatedFromResId());
        assertTrue(boot.isFinishing());
        return shadowOf(boot).getNextStartedActivity();
    }

    @Test
    public void guideLastPageOpensHomepageOrSettings() {
        assertEquals(Homepage.class.getName(), guideToLastPage(new Intent()).getComponent().getClassName());
        // The "Boot" extra, as settings sends it from guanyuwomen, makes the last page open
        // XiTongShezi.
        Intent fromSettings = new Intent().putExtra("Boot", "Boot");
        assertEquals(XiTongShezi.class.getName(), guideToLastPage(fromSettings).getComponent().getClassName());
    }

    @Test
    public void homepageTabsLightTheirButtonAndBackTwiceLeaves() {
        Homepage home = Robolectric.setupActivity(Homepage.class);
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        // The last child of the content view is a SlidingMenu attached around the home layout.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof SlidingMenu);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_);
        TextView title = (TextView) home.findViewById(R.id.title_id);
        int[] buttons = {R.id.but1, R.id.but2, R.id.but3, R.id.but4, R.id.but5};
        int[] icons = {R.id.inquiring_id, R.id.vodeo_out_id, R.id.cyclopaedia_id, R.id.one_dayHealth, R.id.my_zoe_id};
        int[] labels = {R.id.inquiring_tx, R.id.vodeo_out_tx, R.id.cyclopaedia_tx, R.id.one_dayHealth_tx, R.id.my_zoe_id_tx};
        int[] lit = {R.mipmap.tab_interrogation_pre, R.mipmap.tab_video_pre, R.mipmap.tab_encyclopedias_pre,
                R.mipmap.tab_health_pre, R.mipmap.tab_mine_pre};
        String[] titles = {"结石问诊", "取石视频", "结石百科", "每日健康", "个人中心 "};
        // For each tab, the button moves the pager to that index, sets the title and lights the
        // icon. Only that tab's label turns #02c2e7, and the other four are #323232.
        for (int i = 4; i >= 0; i--) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title.getText().toString());
            ImageView icon = (ImageView) home.findViewById(icons[i]);
            assertEquals(lit[i], shadowOf(icon.getBackground()).getCreatedFromResId());
            for (int j = 0; j < 5; j++) {
                int colour = ((TextView) home.findViewById(labels[j])).getCurrentTextColor();
                assertEquals(i == j ? Color.parseColor("#02c2e7") : Color.parseColor("#323232"), colour);
            }
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (returns true) and shows the exit toast without
        // finishing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Idling 2.1 s lets the double-press window lapse, so the next press only toasts again,
        // while the press right after it finishes Homepage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void networkNoticeWhileServiceRuns() {
        // Creating Callania directly is enough for it to receive the connectivity broadcasts sent
        // below.
        Robolectric.buildService(Callania.class).create();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // An active connected WIFI network gives the WIFI toast; Stand.idle lets the broadcast be
        // delivered before the toast is read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Stand.idle();
        assertEquals("WIFI已连接,请放心使用", ShadowToast.getTextOfLatestToast());
        // With no active network the same broadcast gives the check-network toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Stand.idle();
        assertEquals("亲 请检查网络是否可用", ShadowToast.getTextOfLatestToast());
    }
}

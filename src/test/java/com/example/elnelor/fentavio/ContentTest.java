/*
 * Robolectric tests that drive the app's screens against HTTP answers and check lists, article
 * pages, sharing, video playback, push handling and failure cases. Stand provides the canned
 * answers through Stand.get and the UI helpers such as await, open, rows, pull and started. The
 * local helpers here wrap an Answer in a JDK HttpServer bound to a free port on 127.0.0.1. A test
 * that uses its own server assigns its address to constant.Constant.pulicUrl before building an
 * activity, so the activity's requests go there. answered then waits on HttpRquest's static
 * pending set, so assertions run only after every reply has been handled.
 */
package com.example.elnelor.fentavio;

import static com.example.elnelor.fentavio.Stand.await;
import static com.example.elnelor.fentavio.Stand.open;
import static com.example.elnelor.fentavio.Stand.background;
import static com.example.elnelor.fentavio.Stand.clickRow;
import static com.example.elnelor.fentavio.Stand.pull;
import static com.example.elnelor.fentavio.Stand.rows;
import static com.example.elnelor.fentavio.Stand.started;
import static com.example.elnelor.fentavio.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import data.Data_;
import data.Home_data;

import example.elnelor.homepage.Homepage;

import home.fragment.BnaQuqn;
import home.fragment.Hot_Details;
import home.fragment.JieShiBaikeContent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import utility_Package.HttpRquest;

import view_video.PlayTheVideo;

import wellalio.JieShiBingKu;
import wellalio.ShenJieShiConeten;
import wellalio.ShengJieShi;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void setUp() {
        // Runs before every test. One test joins its return value with a path to get an address,
        // so each test starts from whatever server and state Stand.start sets up.
        Stand.start();
    }

    /**
     * The adapter is a HeaderViewListAdapter with one leading header position, so data row i sits
     * at adapter position i + 1; for example, item(list, 0) reads position 1.
     */
    static Object item(View list, int i) {
        return ((HeaderViewListAdapter) ((PullToRefreshListView) list).getRefreshableView().getAdapter()).getItem(i + 1);
    }

    /**
     * Maps a request's URI, which is its path plus query, to the body to send back; it may throw.
     */
    interface Answer {
        String to(String request) throws Exception;
    }

    /** A server on 127.0.0.1 answering each request (path and query) with the text given. */
    static HttpServer serve(Answer answer) throws Exception {
        // Port 0 lets the system choose a free port, and url reads the real port back from
        // getAddress. A backlog of 0 leaves the queue length at the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a handler block, as on the latch in the last test, while other
        // requests are still served on their own threads.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            byte[] body;
            try {
                // The length sent must be the count of UTF-8 bytes, not characters, because the
                // answers hold Chinese text that takes several bytes per character.
                body = answer.to(exchange.getRequestURI().toString()).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // The handler may only throw IOException, so a checked failure from the answer is
                // wrapped; in that case no headers or body are sent for that exchange.
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so a client reading to the end of the body
            // can return.
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The stand-in, with every list cut to its first n items. */
    static HttpServer cut(int n) throws Exception {
        return serve(request -> {
            // Each request gets Stand's answer for the same URI, parsed as a JSON object.
            JSONObject answer = new JSONObject(Stand.get(request));
            // optJSONArray returns null when "content" is missing or is not an array; such answers
            // are passed on unchanged.
            JSONArray all = answer.optJSONArray("content");
            JSONArray some = new JSONArray();
            // Math.min keeps the loop inside shorter arrays: with n = 1 and 12 items one item is
            // copied, and with n = 1 and 0 items none are.
            for (int i = 0; all != null && i < Math.min(n, all.length()); i++) {
                some.put(all.get(i));
            }
            return all == null ? answer.toString() : answer.put("content", some).toString();
        });
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    /** Runs the main looper until every request made through HttpRquest has been answered. */
    static void answered() {
        // Reads HttpRquest's private static pending set by reflection; await keeps going until
        // that set is empty.
        Set<?> pending = ReflectionHelpers.getStaticField(HttpRquest.class, "pending");
        await(pending::isEmpty);
    }

    /**
     * Returns the first fragment of the given type that the activity's support fragment manager
     * holds, or fails with the type named in the error.
     */
    static Fragment page(Homepage home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void oneDayHealthTabsListTenAtATimeAndOpenArticles() {
        Homepage home = Robolectric.setupActivity(Homepage.class);
        // but4 switches to the tab that holds the one-day list.
        home.findViewById(R.id.but4).performClick();
        View list = home.findViewById(R.id.pulltorefresh_one_day_list);
        await(() -> rows(list) == 10);
        assertEquals("热点", ((Data_) item(list, 0)).getFlag());
        home.findViewById(R.id.oneday_health).performClick();
        // Waiting on both the row count and the first title tells the new category's page apart
        // from the earlier one, which also has 10 rows.
        await(() -> rows(list) == 10 && "每天喝够两升水".equals(((Data_) item(list, 0)).getTitle()));
        assertEquals("养生", ((Data_) item(list, 0)).getFlag());
        home.findViewById(R.id.oneday_special).performClick();
        await(() -> rows(list) == 10 && "专题".equals(((Data_) item(list, 0)).getFlag()));
        // In this category, row 2 opens id 1003 and row 4 opens id 1005, while the header image
        // opens 1010.
        clickRow(list, 2);
        Intent article = started(home);
        assertEquals(Hot_Details.class.getName(), article.getComponent().getClassName());
        assertEquals("1003", article.getStringExtra("k"));
        assertEquals("10", article.getStringExtra("number"));
        Hot_Details special = open(article, Hot_Details.class);
        // The date is already on screen before the network answer arrives, while the title has to
        // wait for it.
        assertEquals("2026-11-25", text(special, R.id.detime));
        await(() -> !text(special, R.id.titlet).isEmpty());
        special.findViewById(R.id.fenxiang).performClick();
        // Sharing starts a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = started(special).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("catid=10&id=1003"));
        ImageView header = (ImageView) home.findViewById(R.id.one_day_image);
        await(() -> header.getDrawable() != null);
        header.performClick();
        assertEquals("1010", started(home).getStringExtra("k"));
        await(() -> rows(list) == 10);
        clickRow(list, 4);
        assertEquals("1005", started(home).getStringExtra("k"));
        // Two categories are requested back to back without waiting. Once both replies are in, the
        // list must show the last one chosen, hot spot starting at id 801, and not the health
        // answer.
        home.findViewById(R.id.oneday_health).performClick();
        home.findViewById(R.id.oneday_hot_spot).performClick();
        answered();
        assertEquals(10, rows(list));
        assertEquals("801", ((Data_) item(list, 0)).getId());
        assertEquals("热点", ((Data_) item(list, 0)).getFlag());
    }

    @Test
    public void pagingAddsTheTailOfACategoryOnTheNextPullAndTheHeaderKeepsItsItem() {
        Homepage home = Robolectric.setupActivity(Homepage.class);
        View list = home.findViewById(R.id.pulltorefresh_one_day_list);
        ImageView header = (ImageView) home.findViewById(R.id.one_day_image);
        await(() -> rows(list) == 10);
        // Pausing the image loader keeps the header's pending URI readable before the load
        // finishes.
        ImageLoader.getInstance().pause();
        // The first paging pull adds the category's remaining 2 items, taking the list from 10 to
        // 12 rows.
        pull(list, true);
        await(() -> rows(list) == 12);
        String shown = ImageLoader.getInstance().getLoadingUriForView(header);
        ImageLoader.getInstance().resume();
        assertEquals("结石与饮水习惯", ((Data_) item(list, 10)).getTitle());
        // Even after paging, the header image still points at item 810.
        assertTrue(shown, shown.contains("/img/810.png"));
        // A second paging pull finds nothing more, so the count stays at 12 once every request is
        // answered.
        pull(list, true);
        answered();
        assertEquals(12, rows(list));
        // A refresh pull replaces the list with the first page of 10 rows.
        pull(list, false);
        await(() -> rows(list) == 10);
    }

    @Test
    public void articleShowsItsTextAndSharesIt() {
        Hot_Details details = open(new Intent().putExtra("k", "802").putExtra("number", "8")
                .putExtra("time", "2026-11-26"), Hot_Details.class);
        await(() -> text(details, R.id.titlet).contains("夏季是结石高发季节"));
        assertEquals("2026-11-26", text(details, R.id.detime));
        // The label drawable on the article page follows its category number; category 8 gives the
        // hot label.
        assertEquals(R.drawable.label_article_hot, background(details.findViewById(R.id.deimage)));
        CharSequence body = ((TextView) details.findViewById(R.id.dd)).getText();
        assertTrue(body.toString().contains("夏季是结石高发季节"));
        // The body is rendered as Spanned HTML, and the single image in it becomes exactly one
        // ImageSpan.
        assertEquals(1, ((Spanned) body).getSpans(0, body.length(), ImageSpan.class).length);
        details.findViewById(R.id.fenxiang).performClick();
        Intent chooser = started(details);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("夏季是结石高发季节", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the article link with catid and id, plus the HTML body with its
        // tags still in it.
        assertTrue(shared, shared.contains("catid=8&id=802") && shared.contains("p>夏季是结石高发季节"));
    }

    @Test
    public void posterShowsFirstArticlesAndOpensThemOrOfflinePanel() {
        Homepage home = Robolectric.setupActivity(Homepage.class);
        Fragment inquiring = page(home, home.fragment.Home_Inquiring.class);
        // The poster is ready once the fragment's id3 field is no longer empty.
        await(() -> !"".equals(ReflectionHelpers.getField(inquiring, "id3")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager poster = (ViewPager) home.findViewById(R.id.showPage);
        // The poster's touch listener is read from View's internal listener holder so the test can
        // call it directly.
        View.OnTouchListener touch = ReflectionHelpers.getField(ReflectionHelpers.getField(poster, "mListenerInfo"),
                "mOnTouchListener");
        int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL};
        for (int i = 0; i < drag.length; i++) {
            // This sends DOWN, MOVE and CANCEL at x = 100, 200 and 300. isContinue stays false
            // during the drag and becomes true only after CANCEL.
            touch.onTouch(poster, MotionEvent.obtain(0, i, drag[i], 100 + 100 * i, 10, 0));
            assertEquals(i == 2, ReflectionHelpers.<Boolean>getField(home.findViewById(R.id.homePoster), "isContinue"));
        }
        String[] first = {"801", "901", "1001"};
        for (int i = 0; i < 3; i++) {
            ((View) poster.getAdapter().instantiateItem(poster, 300 + i)).performClick();
            Intent article = started(home);
            assertEquals(first[i], article.getStringExtra("id"));
            assertEquals(String.valueOf(8 + i), article.getStringExtra("number"));
            if (i == 1) {
                Hot_Details details = open(article, Hot_Details.class);
                await(() -> text(details, R.id.titlet).contains("每天喝够两升水"));
                assertEquals(R.drawable.label_article_health, background(details.findViewById(R.id.deimage)));
                details.findViewById(R.id.fenxiang).performClick();
                Intent send = started(details).getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("catid=9&id=901"));
            }
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next Homepage start offline, where imm is shown
        // and imx is hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        Homepage offline = Robolectric.setupActivity(Homepage.class);
        assertEquals(View.GONE, offline.findViewById(R.id.imx).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.imm).getVisibility());
    }

    @Test
    public void videosListByPagesAndPlayTheirAddress() {
        Homepage home = Robolectric.setupActivity(Homepage.class);
        home.findViewById(R.id.but2).performClick();
        View list = home.findViewById(R.id.pulltorefresh_list);
        await(() -> rows(list) == 12);
        String banner = text(home, R.id.io);
        boolean listed = false;
        // The banner title must match one of the first seven video rows.
        for (int i = 0; i < 7; i++) {
            listed |= banner.equals(((Home_data) item(list, i)).getTitle());
        }
        assertTrue(banner, listed);
        home.findViewById(R.id.video_button_institute).performClick();
        await(() -> rows(list) == 12 && ((Home_data) item(list, 0)).getTitle().startsWith("讲座"));
        // Row 1 of the institute category opens the video with KEY 2.
        clickRow(list, 1);
        Intent play = started(home);
        assertEquals("2", play.getStringExtra("KEY"));
        PlayTheVideo video = open(play, PlayTheVideo.class);
        assertTrue(shadowOf((android.widget.VideoView) video.findViewById(R.id.video_play)).getVideoURIString()
                .endsWith("/video/1102.mp4"));
        await(() -> "讲座：结石的饮食预防".equals(text(video, R.id.play_title_tx)));
        assertEquals(R.drawable.label_article_publiclecture, background(video.findViewById(R.id.play_image)));
        // The banner image also opens the player.
        home.findViewById(R.id.video_image).performClick();
        assertEquals(PlayTheVideo.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void diseaseDatabaseAndEncyclopediaListsOpenArticles() {
        Homepage home = Robolectric.setupActivity(Homepage.class);
        home.findViewById(R.id.cyclopaedia_disease).performClick();
        JieShiBingKu diseases = open(started(home), JieShiBingKu.class);
        ListView kinds = (ListView) diseases.findViewById(R.id.jieshi_list);
        // The disease list has 6 kinds at first. jieshi_3 narrows it to 4 and jieshi_2 to 3, and
        // each filter replaces the previous one rather than adding to it.
        assertEquals(6, kinds.getAdapter().getCount());
        diseases.findViewById(R.id.jieshi_3).performClick();
        assertEquals(4, kinds.getAdapter().getCount());
        diseases.findViewById(R.id.jieshi_2).performClick();
        assertEquals(3, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 1, 0);
        ShengJieShi kind = open(started(diseases), ShengJieShi.class);
        ListView articles = (ListView) kind.findViewById(R.id.list_s);
        await(() -> articles.getAdapter().getCount() == 2);
        articles.performItemClick(null, 1, 0);
        Hot_Details details = open(started(kind), Hot_Details.class);
        await(() -> text(details, R.id.titlet).contains("胆总管结石的治疗"));
        assertEquals(R.drawable.label_article_diseasedatabase, background(details.findViewById(R.id.deimage)));

        home.findViewById(R.id.cyclopaedia_patients).performClick();
        JieShiBaikeContent patients = open(started(home), JieShiBaikeContent.class);
        assertEquals("同病相怜", text(patients, R.id.jieshi_title_id));
        View list = patients.findViewById(R.id.pulltorefresh_jieshibingkulist);
        await(() -> rows(list) == 10);
        clickRow(list, 0);
        Hot_Details story = open(started(patients), Hot_Details.class);
        await(() -> text(story, R.id.titlet).contains("我的肾结石治疗经历"));
        assertEquals("2026-11-27", text(story, R.id.detime));
        assertEquals(R.drawable.label_article_samedisease, background(story.findViewById(R.id.deimage)));
        home.findViewById(R.id.cyclopaedia_eat).performClick();
        // The diet entry opens its list with category 55.
        assertEquals("55", started(home).getStringExtra("catid"));
    }

    @Test
    public void copyrightPageAndArticleByExtras() {
        BnaQuqn copyright = Robolectric.setupActivity(BnaQuqn.class);
        await(() -> text(copyright, R.id.banquan_).contains("仅供参考"));
        // The article screen takes its id and catid from the extras and fetches the rest.
        ShenJieShiConeten article = open(new Intent().putExtra("id", "5503").putExtra("catid", "55"),
                ShenJieShiConeten.class);
        await(() -> "豆腐能不能吃".equals(text(article, R.id.jibingku_title_tx)));
        assertEquals("2026-11-25 09:00", text(article, R.id.jibongk_time_));
        assertTrue(text(article, R.id.jibingku_content_).startsWith("豆腐能不能吃"));
    }

    @Test
    public void pushOpensTheFirstArticleOfItsCategory() {
        // A push text made of a category, a full-width colon and a title moves the pager to page
        // 3. It also opens that category's first article, id 901 in category 9.
        Homepage home = open(new Intent().putExtra("jpush", "养生：每天喝够两升水"), Homepage.class);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager_)).getCurrentItem());
        Intent article = started(home);
        assertEquals("901", article.getStringExtra("k"));
        assertEquals("2026-11-27", article.getStringExtra("time"));
        assertEquals("9", article.getStringExtra("number"));
        View list = home.findViewById(R.id.pulltorefresh_one_day_list);
        await(() -> rows(list) == 10);
        // Handling the push leaves the one-day list on its default hot category.
        assertEquals("热点", ((Data_) item(list, 0)).getFlag());
        // A push text without a known category leaves the pager on page 0.
        Homepage plain = open(new Intent().putExtra("jpush", "其他消息"), Homepage.class);
        assertEquals(0, ((ViewPager) plain.findViewById(R.id.viewpager_)).getCurrentItem());
    }

    @Test
    public void screensStayUpWhenTheServerFailsOrAnItemLacksAField() throws Exception {
        // The content request gets an object without most fields, and list requests get an item
        // with only id and title.
        HttpServer lacking = serve(request -> request.contains("op=content")
                ? "{\"content\":{\"title\":\"无图\"}}" : "{\"content\":[{\"id\":\"1\",\"title\":\"缺字段\"}]}");
        int[] lists = {R.id.pulltorefresh_one_day_list, R.id.pulltorefresh_list};
        try {
            // Two failure cases are tried: an address under Stand that the server does not know,
            // and the server whose answers lack fields.
            for (String url : new String[] {Stand.start() + "/missing", url(lacking)}) {
                constant.Constant.pulicUrl = url;
                Homepage home = Robolectric.setupActivity(Homepage.class);
                for (int id : lists) {
                    ((PullToRefreshBase<?>) home.findViewById(id)).setRefreshing(false);
                    pull(home.findViewById(id), false);
                }
                Hot_Details details = open(new Intent().putExtra("k", "801").putExtra("number", "8"), Hot_Details.class);
                // Replies come from real server threads, so the test waits wall-clock time before
                // advancing the looper's clock.
                long end = System.currentTimeMillis() + 1500;
                await(() -> System.currentTimeMillis() > end);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // Both lists must stay empty even though the lacking server answers one item.
                assertEquals(0, rows(home.findViewById(R.id.pulltorefresh_one_day_list)));
                assertEquals(0, rows(home.findViewById(R.id.pulltorefresh_list)));
                assertEquals("", text(details, R.id.titlet));
                for (int id : lists) {
                    assertFalse(((PullToRefreshBase<?>) home.findViewById(id)).isRefreshing());
                }
                home.findViewById(R.id.video_image).performClick();
                // Neither screen may close itself after a failed or incomplete answer.
                assertFalse(home.isFinishing() || details.isFinishing());
            }
        } finally {
            lacking.stop(0);
        }
    }

    @Test
    public void aShortCategoryComesInWholeAndItsVideoShowsInTheBanner() throws Exception {
        // Every list answer is cut to its first item.
        HttpServer one = cut(1);
        try {
            constant.Constant.pulicUrl = url(one);
            Homepage home = Robolectric.setupActivity(Homepage.class);
            View list = home.findViewById(R.id.pulltorefresh_list);
            // Clicking the same category three times must leave exactly one row each time, so a
            // repeat reply replaces the list instead of appending to it.
            for (int i = 0; i < 3; i++) {
                home.findViewById(R.id.video_button_surgery).performClick();
                answered();
                assertEquals(1, rows(list));
            }
            // With one video, the banner shows that same video.
            assertEquals(((Home_data) item(list, 0)).getTitle(), text(home, R.id.io));
            JieShiBaikeContent few = open(new Intent().putExtra("catid", "54"), JieShiBaikeContent.class);
            // A category with a single item loads in full on the first page.
            await(() -> rows(few.findViewById(R.id.pulltorefresh_jieshibingkulist)) == 1);
        } finally {
            one.stop(0);
        }
    }

    @Test
    public void lateAnswersFillThePosterAndPassAClosedScreenBy() throws Exception {
        // The latch sits in an array so the server's lambda sees a replacement latch made later in
        // the test.
        CountDownLatch[] gate = {new CountDownLatch(1)};
        HttpServer held = serve(request -> {
            gate[0].await();
            return Stand.get(request);
        });
        try {
            constant.Constant.pulicUrl = url(held);
            Homepage home = Robolectric.setupActivity(Homepage.class);
            // Two seconds pass on the looper while every reply is still held back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            gate[0].countDown();
            List<?> poster = ReflectionHelpers.getField(page(home, home.fragment.Home_Inquiring.class), "data");
            // Once released, the late replies must fill all three poster entries with non-empty
            // values.
            await(() -> poster.size() == 3 && !poster.contains(""));

            gate[0] = new CountDownLatch(1);
            ActivityController<Homepage> pushed = Robolectric.buildActivity(Homepage.class,
                    new Intent().putExtra("jpush", "养生：每天喝够两升水")).setup();
            // The push is taken from the "jpush" preferences, which are cleared before its reply
            // arrives.
            await(() -> "".equals(pushed.get().getSharedPreferences("jpush", 0).getString("jpush", "")));
            // The screen is destroyed while its request is still held, so the later reply reaches
            // a closed screen.
            pushed.pause().stop().destroy();
            gate[0].countDown();
            answered();
            // A reply that arrives after destroy must not start an article.
            assertTrue(shadowOf(pushed.get()).peekNextStartedActivity() == null);
        } finally {
            // Releasing the latch again frees any handler thread still waiting on it when the test
            // ends early.
            gate[0].countDown();
            held.stop(0);
        }
    }
}

/*
 * Auto-scrolling image carousel: a ViewPager loads each URL into an ImageView, reports taps by
 * list index and can show a row of page dots. setData builds the pages and starts a background
 * thread that sleeps for the set interval, then posts a message whose handler advances one page on
 * the UI thread. Touches pause that advance, and after the finger lifts the thread waits out the
 * rest of an interval before resuming. The adapter reports Integer.MAX_VALUE pages, maps positions
 * onto the list by modulo and starts in the middle so swiping works both ways. clearMemory stops
 * the thread and drops references, after which setData does nothing.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.elnelor.fentavio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图片的控件
 */

public class AdvertisingView extends FrameLayout implements Runnable {

    /**
     * Read by createView as each page is built, so it must be set before the views exist; setData
     * sets it first.
     */
    private AdvertisingClick clickListener = null;
    private AdvertisingViewPager viewPage = null;

    private PageAdapter adapter = null;
    /**
     * Page views in adapter order; for two URLs it holds each image twice, see setData.
     */
    private List<View> views = null;
    /**
     * Dot indicators, one per URL, built only when dots are shown.
     */
    private List<ImageView> imgs = null;
    private PageChangeListener listener = null;
    private LinearLayout layoutShowPoint = null;
    private List<String> bitmaplistss = null;

    private boolean isPointOut = true;

    /**
     * Auto-advance interval in milliseconds; setData sets it from seconds.
     */
    private long sleepTime = 1000;

    /**
     * Adapter position last selected, kept by onPageSelected so the auto-advance continues from a
     * page the user swiped to.
     */
    private int curPosition = 0;
    /**
     * Set as a side effect of the adapter's getCount; rightScroll wraps to 0 when it reaches this
     * value.
     */
    private int maxPage = 0;

    /**
     * The running auto-advance thread; run exits once this field no longer refers to it.
     */
    private Thread thread = null;
    private boolean isRun = true;
    /**
     * Set while the window is hidden or the view is detached; while true the thread keeps looping
     * but sends no messages.
     */
    private boolean isPause = false;

    private Drawable defaultDrawable;

    /**
     * Once clearMemory has run, setData ignores every call.
     */
    private boolean hasDestory = false;

    /**
     * False while a finger is down or moving, true after it lifts; the thread only advances while
     * it is true.
     */
    private boolean isContinue = true;

    //实现自动轮播效果
    private boolean isSleeping = false;
    /**
     * Time of the last ACTION_UP, from which run measures the remaining wait after a touch.
     */
    private long onTouchMoveTime;
    private boolean mIsBeingDragged = true;//触摸模式为是否移动
    private float mLastMotionX;//上一次触发的XY
    private float mLastMotionY;
    private float xDistance, yDistance;//X，Y轴的距离


    /**
     * Created on the thread that builds the view, so the ViewPager change in rightScroll runs
     * there rather than on the background thread. Any message advances one page; clearMemory nulls
     * the field to stop further posts.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rightScroll();
        }

    };


    public AdvertisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the pager and dot row into this FrameLayout; the ids looked up below come from
        // that layout.
        inflater.inflate(R.layout.activity_show, this, true);

        listener = new PageChangeListener();

        viewPage = (AdvertisingViewPager) findViewById(R.id.showPage);
        if (viewPage != null) {
            viewPage.setOnTouchListener(new OnTouchListener() {

                @Override

                public boolean onTouch(View v, MotionEvent event) {
                    // Every event goes to the pager's gesture detector first. Returning false at
                    // the end leaves the ViewPager's own paging intact.
                    viewPage.getGestureDetector().onTouchEvent(event);
                    float curX = event.getRawX();
                    float curY = event.getRawY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A new touch resets the distance totals and stops the auto-advance.
                            xDistance = yDistance = 0.0f;
                            mLastMotionX = curX;
                            mLastMotionY = curY;
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            final float xDiff = Math.abs(curX - mLastMotionX);
                            final float yDiff = Math.abs(curY - mLastMotionY);

                            // Totals grow by absolute step sizes. Example: steps of 10 px across
                            // and 3 px down give 10 and 3, so the swipe counts as horizontal and
                            // the parent is told not to intercept, keeping it in the pager. A
                            // mostly vertical move hands events back to the parent. Ties count as
                            // horizontal.
                            xDistance += xDiff;
                            yDistance += yDiff;

                            if ((xDistance > yDistance)||Math.abs(xDistance-yDistance)<0.00001f) {
                                mIsBeingDragged = true;
                                mLastMotionX = curX;
                                mLastMotionY = curY;
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                mIsBeingDragged = false;
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }

                            isContinue = false;
                            // Makes run wait after its sleep, see the inner loop there.
                            isSleeping = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            isContinue = true;
                            // Resumes the advance and stamps the lift time that run uses to align
                            // the next page change.
                            onTouchMoveTime = SystemClock.elapsedRealtime();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isContinue = true;
                            // A cancelled horizontal drag gives interception back to the parent.
                            if (mIsBeingDragged) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                        default:
                            isContinue = true;
                            break;
                    }
                    return false;
                }
            });

            views = new ArrayList<View>();

            layoutShowPoint = (LinearLayout) findViewById(R.id.showPointLayout);


            // The dot row's margins are reset to zero whatever the layout sets.
            MarginLayoutParams params1 = (MarginLayoutParams) layoutShowPoint.getLayoutParams();
            params1.setMargins(0, 0, 0, 0);

            viewPage.setOnPageChangeListener(listener);
        }

        // The mrkj default image is the background until setData has images, and the placeholder
        // in each page until its URL loads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mrkj);
        defaultDrawable = ta.getDrawable(R.styleable.mrkj_mrkj_default_image);
        ta.recycle();
        super.setBackgroundDrawable(defaultDrawable);
    }

    /**
     * Does nothing for a null or empty list or after clearMemory. time is in seconds: 3 gives a
     * 3000 ms interval. The listener is stored before pages are built because createView attaches
     * it only at build time.
     */
    public void setData(List<String> imgUrlList, AdvertisingClick _Listener, boolean isPointOut, int time) {
        if (imgUrlList != null) {
            if (!hasDestory) {
                if (!imgUrlList.isEmpty()) {
                    super.setBackgroundDrawable(null);

                    this.bitmaplistss = imgUrlList;

                    this.setMyOnClickListener(_Listener);

                    this.sleepTime = time * 1000;
                    this.isPointOut = isPointOut;

                    if (isPointOut) {
                        imgs = new ArrayList<ImageView>();
                    }

                    LinearLayout.LayoutParams small_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    small_params.setMargins(5, 0, 5, 0);
                    int i;
                    for (i = 0; i < bitmaplistss.size(); ++i) {
                        if (isPointOut) {
                            ImageView img = new ImageView(getContext());
                            // The first dot starts as dianyi, matching the page shown first;
                            // onPageSelected moves it later.
                            img.setBackgroundResource(i == 0 ? R.mipmap.dianyi : R.mipmap.dianer);
                            img.setLayoutParams(small_params);
                            imgs.add(img);
                            layoutShowPoint.addView(img);
                        }
                        views.add(createView(i, bitmaplistss.get(i)));
                    }
                    // With two URLs each image is built twice, giving four distinct views, because
                    // the pages on both sides of the current one would otherwise be the same view
                    // object. Example: positions 199, 200 and 201 map to views 3, 0 and 1, that is
                    // B, A and B as separate views. Click indexes stay 0 and 1.
                    if (bitmaplistss.size() == 2) {
                        for (i = 0; i < bitmaplistss.size(); ++i) {
                            views.add(createView(i, bitmaplistss.get(i)));
                        }
                    }

                    if (!isPointOut && layoutShowPoint != null) {
                        layoutShowPoint.setVisibility(GONE);
                    }

                    adapter = new PageAdapter(views);
                    viewPage.setAdapter(adapter);
                    // One image gets a count of 1 and stays at position 0. More images start at
                    // size times 100, a multiple of the list size, so the first image shows with
                    // its dot lit: 3 images start at 300, and 300 mod 3 is 0.
                    if (bitmaplistss != null && bitmaplistss.size() == 1) {
                        viewPage.setCurrentItem(0);
                    } else {
                        viewPage.setCurrentItem(bitmaplistss.size() * 100);
                    }

                    // Only a single image runs without the auto-advance thread.
                    if (bitmaplistss.size() != 1) {
                        thread = new Thread(this);
                        thread.start();
                    }
                }
            }
        }
    }

    /**
     * Builds a full-size page that shows the default image until ImageLoader fills it from url,
     * stretched with FIT_XY. The click listener is captured here with position as the list index,
     * so views built before a listener was set never report taps.
     */
    private View createView(final int position, String url) {
        ImageView imgView = new ImageView(getContext());
        imgView.setImageDrawable(defaultDrawable);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(url, imgView);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (clickListener != null) {
            imgView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    clickListener.onAdvertisingClick(position);
                }
            });
        }
        return imgView;
    }

    public void setMyOnClickListener(AdvertisingClick _Listener) {
        this.clickListener = _Listener;
    }

    class PageAdapter extends PagerAdapter {
        List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Updates maxPage as a side effect. More than one view gives Integer.MAX_VALUE so
            // swiping never reaches an end; one view gives 1 and a null list 0.
            maxPage = views == null ? 0 : views.size() > 1 ? Integer.MAX_VALUE
                    : 1;
            return maxPage;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Positions map onto the list by modulo, so one view serves many positions;
                // removing it first detaches it from its old slot before adding it again. With an
                // empty list the modulo throws, the catch absorbs it and null is returned.
                container.removeView(views.get(position % views.size()));
                container.addView(views.get(position % views.size()));
            } catch (Exception e) {
            }
            return views.size() > 0 ? views.get(position % views.size()) : null;
        }

        /**
         * Leaves the view attached; instantiateItem moves it when its position comes up again,
         * since the same objects are reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Items are the views themselves, as instantiateItem returns them.
            return view == object;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // 不采用
        }

        public void onPageScrollStateChanged(int state) {
            // 不采用
        }

        public void onPageSelected(int position) {
            // Keeps the auto-advance in step with manual swipes.
            curPosition = position;
            if (isPointOut) {
                if (imgs != null) {
                    for (int i = 0; i < imgs.size(); i++) {
                        // Dot i gets dianyi when position mod dot count equals i: with 3 dots,
                        // position 301 lights dot 1.
                        imgs.get(i).setBackgroundResource(
                                position % imgs.size() != i ? R.mipmap.dianer : R.mipmap.dianyi);
                    }
                }
            }
        }
    }

    public void leftScroll() {
        // Steps back one page; reaching 0 or below jumps to maxPage.
        if (viewPage != null)
            viewPage.setCurrentItem(--curPosition <= 0 ? maxPage : curPosition);
    }

    public void rightScroll() {
        // Called on the UI thread by the handler; steps forward from curPosition and wraps to 0 at
        // maxPage.
        if (viewPage != null)
            viewPage.setCurrentItem(++curPosition >= maxPage ? 0 : curPosition);
    }

    public void setCurrentPage(int position) {
        // Jumps to a list index near the middle start point: with 3 images, position 2 goes to
        // 302, which maps to image 2.
        if (bitmaplistss != null)
            this.viewPage.setCurrentItem(bitmaplistss.size() * 100 + position);
    }

    public void run() {
        // A thread whose reference was replaced or cleared returns at the top of its next pass, so
        // only the current thread keeps advancing.
        Thread thisThread = Thread.currentThread();
        while (isRun && !Thread.interrupted()) {
            if (thisThread != thread) {
                return;
            }
            try {

                // Normal case: one sleep per page change.
                Thread.sleep(sleepTime);

                // Entered after a touch move. Each pass sleeps until the next whole multiple of
                // sleepTime since the last lift: with 3000 ms and a lift 1200 ms ago it sleeps
                // 1800 ms. The loop ends after the pass that sees isContinue true.
                while (isSleeping) {
                    if (isContinue) isSleeping = false;

                    long currTime = SystemClock.elapsedRealtime();
                    long interval = sleepTime - (currTime - onTouchMoveTime) % sleepTime;
                    if (interval > 0) {
                        Thread.sleep(interval);
                    }
                }
            } catch (InterruptedException e) {
                // Sets the interrupt flag again after the catch cleared it, so the
                // Thread.interrupted check in the loop condition ends the loop. After clearMemory
                // the field is null, and isRun being false ends the loop instead.
                if (thread != null) {
                    thread.interrupt();
                }
            }
            // Read once, as clearMemory may set the field to null in between.
            Handler handler = this.handler;
            // No page change while paused or while a finger is down.
            if (handler != null && !isPause && isContinue)
                handler.sendMessage(Message.obtain(handler));
        }
    }

    public void clearMemory() {
        // isRun and the interrupt stop the loop; clearing thread makes run return even if it is
        // mid-pass.
        if (thread != null) {
            isRun = false;
            thread.interrupt();
            thread = null;
        }
        clickListener = null;
        viewPage = null;
        adapter = null;
        if (views != null) {
            views.clear();
            views = null;
        }
        if (imgs != null) {
            imgs.clear();
            imgs = null;
        }
        listener = null;
        layoutShowPoint = null;
        bitmaplistss = null;
        handler = null;
        // Blocks any later setData, so the view cannot be filled again after this.
        hasDestory = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posting page changes once the view leaves the window; only
        // onWindowVisibilityChanged with VISIBLE clears it.
        isPause = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            isPause = false;
        } else {
            isPause = true;
        }
    }

}

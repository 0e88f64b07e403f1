/*
 * Runs a three-page guide: a ViewPager over three fragments, with three dot images below it
 * marking the current page. While pages scroll, dian redraws the dots. Once the scroll position
 * reaches the third page, it fades the layout. When the fade ends, the activity starts XiTongShezi
 * or Homepage, depending on the "Boot" extra of its starting intent, and then finishes itself.
 */
package boot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.elnelor.fentavio.R;
import com.example.elnelor.fentavio.XiTongShezi;

import example.elnelor.homepage.Homepage;

import java.util.ArrayList;
import java.util.List;

public class Boot extends AppCompatActivity {
    /**
     * One dot per guide page. dian gives the current page's dot the dianyi drawable and the other
     * two dianer.
     */
    private ImageView dianyi;
    private ImageView dianer;
    private ImageView diansan;
    private RelativeLayout re;
    private AlphaAnimation alphaAnimation;
    private BootViewpager bootViewpager;
    private ViewPager pager;
    /**
     * Fragments in page order. Their index is the page index that dian receives.
     */
    List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below; otherwise they return null.
        setContentView(R.layout.main_boot);
        dianyi = (ImageView) findViewById(R.id.dos);
        dianer = (ImageView) findViewById(R.id.dos2);
        diansan = (ImageView) findViewById(R.id.dos3);
        re = (RelativeLayout) findViewById(R.id.bore);
        initView();
    }

    private void initView() {
        BootFragment bootFragment = BootFragment.get();
        BootFragment2 bootFragment2 = BootFragment2.get();
        BootFragment3 bootFragment3 = BootFragment3.get();
        list = new ArrayList<>();
        list.add(bootFragment);
        list.add(bootFragment2);
        list.add(bootFragment3);
        bootViewpager = new BootViewpager(getSupportFragmentManager(), list);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(bootViewpager);
        // onPageScrolled fires many times during a drag. Its position is the leftmost visible
        // page, so dragging from page 0 to page 1 keeps passing 0 until page 1 fills the screen.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override//页面滑动的时候显示点点
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                dian(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 选择并且实现退出动画，并真正的实现跳转
     * @param index
     */
    private void dian(final int index) {
        // Index 0 or 1 lights that dot. Any other value is treated as the last page, lights the
        // third dot and starts the exit fade.
        if (index == 0) {
            dianyi.setBackgroundResource(R.drawable.dianyi);
            dianer.setBackgroundResource(R.drawable.dianer);
            diansan.setBackgroundResource(R.drawable.dianer);
        } else if (index == 1) {
            dianyi.setBackgroundResource(R.drawable.dianer);
            dianer.setBackgroundResource(R.drawable.dianyi);
            diansan.setBackgroundResource(R.drawable.dianer);
        } else {
            dianyi.setBackgroundResource(R.drawable.dianer);
            dianer.setBackgroundResource(R.drawable.dianer);
            diansan.setBackgroundResource(R.drawable.dianyi);
            // Fades re from full opacity to 0.2 alpha over 2500 ms. Each call that reaches this
            // branch builds a new animation and listener and sets them on re.
            alphaAnimation = new AlphaAnimation(1, 0.2f);
            alphaAnimation.setDuration(2500);
            re.setAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the extra "Boot" with the value "Boot" leads to XiTongShezi. A missing
                    // extra or any other value goes to Homepage. finish() keeps Back from
                    // returning to the guide.
                    String xtsz = getIntent().getStringExtra("Boot");
                    if ("Boot".equals(xtsz)) {
                        Intent intent = new Intent(Boot.this, XiTongShezi.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Intent intent = new Intent(Boot.this, Homepage.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

    }
}

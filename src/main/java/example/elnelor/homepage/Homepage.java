/*
 * Main screen with five tab pages in a ViewPager, a bottom bar of five buttons and a sliding side
 * menu. onCreate starts push and update services, then runs initView, menu and jpush in that
 * order; jpush moves the pager, so it needs viewpager_ to be set first. Button clicks and page
 * scrolling both go through changed(index), which sets the title, icons and text colors for the
 * tab at that index. A back press exits only if it comes within two seconds of the one before,
 * timed by a Handler that clears the pending flag. The lifecycle methods pass resume, pause and
 * destroy on to the push and analytics libraries.
 */
package example.elnelor.homepage;

import adapter.FragmentAdapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.elnelor.fentavio.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import home.fragment.Home_Cyclopaedia;
import home.fragment.Home_Inquiring;
import home.fragment.Home_MyZom;
import home.fragment.Home_OneDayHealth;
import home.fragment.Home_Video_Out;

import java.util.ArrayList;
import java.util.List;

public class Homepage extends AppCompatActivity {
	/**
	 * Each button is bound to a fixed page index from 0 to 4 through its own Onclick instance.
	 */
	private LinearLayout but1, but2, but3, but4, but5;// 底部按钮
	private TextView title, inquiring_tx, vodeo_out_tx, cyclopaedia_tx,
			onedayHealth_tx, my_zoe_tx;// 标题
	private ViewPager viewpager_;
	private FragmentPagerAdapter adapter;//适配器
	/**
	 * The add order sets each page's index: 0 inquiring, 1 video, 2 cyclopaedia, 3 one-day health,
	 * 4 my zone; changed() and jpush() both depend on these indices.
	 */
	private List<Fragment> lists;// fragment
	private ImageView inquiring_id, vodeo_out_id, cyclopaedia_id,
			onedayHealth_id, my_zoe_id; // 功能图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		// 初始化JPush
		 JPushInterface.setDebugMode(false);
		// The application context is passed, so the push library does not hold a reference to this
		// activity.
		JPushInterface.init(getApplicationContext());
		// 友盟更新的api
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi接入情况下也进行自动提示更新
		UmengUpdateAgent.update(this);

		// initView must come before jpush, since jpush calls viewpager_.setCurrentItem.
		initView();
		menu();
		jpush();
	}

	/**
	 * 侧拉方法
	 */
	private void menu() {
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(0);// 打开模式
		menu.setTouchModeAbove(0);// 设置触摸模式
		menu.setFadeDegree(0.55f);// 设置渐入渐出效果的值
		menu.setBackgroundColor(Color.parseColor("#FFA7AAA6"));// 设置背景颜色
		menu.setMenu(R.layout.activity_menu);// 设置侧拉布局
		menu.setBehindScrollScale(0.0f);// 设置菜单滚动的速度
		menu.setBehindWidth(350);// 设置菜单的值
		// The menu is attached to the content area, so the side layout slides in beside this
		// activity's content.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);// 把侧拉菜单附加到当前界面
	}

	/**
	 * 全局控件指向布局
	 */
	private void initView() {
		but1 = (LinearLayout) findViewById(R.id.but1);
		but2 = (LinearLayout) findViewById(R.id.but2);
		but3 = (LinearLayout) findViewById(R.id.but3);
		but4 = (LinearLayout) findViewById(R.id.but4);
		but5 = (LinearLayout) findViewById(R.id.but5);

		but1.setOnClickListener(new Onclick(0));
		but2.setOnClickListener(new Onclick(1));
		but3.setOnClickListener(new Onclick(2));
		but4.setOnClickListener(new Onclick(3));
		but5.setOnClickListener(new Onclick(4));

		viewpager_ = (ViewPager) findViewById(R.id.viewpager_);
		title = (TextView) findViewById(R.id.title_id);
		inquiring_id = (ImageView) findViewById(R.id.inquiring_id);
		vodeo_out_id = (ImageView) findViewById(R.id.vodeo_out_id);
		cyclopaedia_id = (ImageView) findViewById(R.id.cyclopaedia_id);
		onedayHealth_id = (ImageView) findViewById(R.id.one_dayHealth);
		my_zoe_id = (ImageView) findViewById(R.id.my_zoe_id);
		inquiring_tx = (TextView) findViewById(R.id.inquiring_tx);
		vodeo_out_tx = (TextView) findViewById(R.id.vodeo_out_tx);
		cyclopaedia_tx = (TextView) findViewById(R.id.cyclopaedia_tx);
		onedayHealth_tx = (TextView) findViewById(R.id.one_dayHealth_tx);
		my_zoe_tx = (TextView) findViewById(R.id.my_zoe_id_tx);

		lists = new ArrayList<>();
		Home_Inquiring inquiring = Home_Inquiring.getInstantiation();
		Home_Video_Out video_out = Home_Video_Out.getInstantiation();
		Home_Cyclopaedia cyclopaedia = Home_Cyclopaedia.getInstantiation();
		Home_OneDayHealth oneDayHealth = Home_OneDayHealth.getInstantiation();
		Home_MyZom myZom = Home_MyZom.getInstantiation();
		lists.add(inquiring);
		lists.add(video_out);
		lists.add(cyclopaedia);
		lists.add(oneDayHealth);
		lists.add(myZom);
		adapter = new FragmentAdapter(getSupportFragmentManager(), lists);
		viewpager_.setAdapter(adapter);
		viewpager_.setCurrentItem(0);// 默认初始化1级fragment
		// With five pages, a limit of 4 on each side keeps every fragment alive, so switching tabs
		// never rebuilds a page.
		viewpager_.setOffscreenPageLimit(4);// 设置缓存
		viewpager_.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Nothing happens on selection, so the tab highlight on swipes comes only from
			// onPageScrolled below.
			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Runs on every scroll frame with the index of the leftmost visible page, so while
				// swiping from page 0 to page 1 tab 0 stays highlighted until page 1 fills the
				// screen.
				changed(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 按两次返回键退出程序
	 */
	private boolean exitPending = false;
	/**
	 * Runs when the delayed message from onKeyDown arrives and closes the exit window.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			exitPending = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For example, a press at 0s sets the flag and shows the toast, and a press at 1.5s
		// finishes; a press at 2.5s would find the flag already cleared and only show the toast
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 判断被点击的键是否是back键,若是，判断是不是第二次按下的back键
			if (exitPending) {// 第二次按下back键
				finish();
			}
			// 发送Message到handler，2秒之后disable第二次点击动作
			exitPending = true;
			handler.sendEmptyMessageDelayed(0, 2000);// 发送一个空Message到MessageQuee
			Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
			// Returning true consumes the key, so the first press does not run the default back
			// handling that would close the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the page index given at construction; all five switch branches do the same thing, so
	 * the view id only decides whether anything happens at all.
	 */
	class Onclick implements View.OnClickListener {
		int index;

		public Onclick(int indext) {
			index = indext;
		}

		@Override
		public void onClick(View v) {
			// A click from a view with any other id does nothing.
			switch (v.getId()) {
			case R.id.but1:
				changed(index);
				viewpager_.setCurrentItem(index, false);
				break;
			case R.id.but2:
				changed(index);
				viewpager_.setCurrentItem(index, false);
				break;
			case R.id.but3:
				changed(index);
				viewpager_.setCurrentItem(index, false);
				break;
			case R.id.but4:
				changed(index);
				viewpager_.setCurrentItem(index, false);
				break;
			case R.id.but5:
				changed(index);
				viewpager_.setCurrentItem(index, false);
				break;
			}
		}

	}

	/**
	 * Fragment切换，改变字体颜色和图片
	 */
	private void changed(int index) {
		// Each case sets all five icons and labels, so no earlier highlight survives; the active
		// tab gets the pressed icon and #02c2e7, the others #323232. An index outside 0 to 4
		// changes nothing.
		switch (index) {

		case 0:
			title.setText("结石问诊");
			inquiring_id.setBackgroundResource(R.mipmap.tab_interrogation_pre);
			vodeo_out_id.setBackgroundResource(R.mipmap.tab_video);
			cyclopaedia_id.setBackgroundResource(R.mipmap.tab_encyclopedias);
			onedayHealth_id.setBackgroundResource(R.mipmap.tab_health);
			my_zoe_id.setBackgroundResource(R.mipmap.tab_mine);
			inquiring_tx.setTextColor(Color.parseColor("#02c2e7"));
			vodeo_out_tx.setTextColor(Color.parseColor("#323232"));
			cyclopaedia_tx.setTextColor(Color.parseColor("#323232"));
			onedayHealth_tx.setTextColor(Color.parseColor("#323232"));
			my_zoe_tx.setTextColor(Color.parseColor("#323232"));
			break;
		case 1:
			title.setText("取石视频");
			vodeo_out_id.setBackgroundResource(R.mipmap.tab_video_pre);
			inquiring_id.setBackgroundResource(R.mipmap.tab_interrogation);
			cyclopaedia_id.setBackgroundResource(R.mipmap.tab_encyclopedias);
			onedayHealth_id.setBackgroundResource(R.mipmap.tab_health);
			my_zoe_id.setBackgroundResource(R.mipmap.tab_mine);
			inquiring_tx.setTextColor(Color.parseColor("#323232"));
			vodeo_out_tx.setTextColor(Color.parseColor("#02c2e7"));
			cyclopaedia_tx.setTextColor(Color.parseColor("#323232"));
			onedayHealth_tx.setTextColor(Color.parseColor("#323232"));
			my_zoe_tx.setTextColor(Color.parseColor("#323232"));
			break;
		case 2:
			title.setText("结石百科");
			cyclopaedia_id.setBackgroundResource(R.mipmap.tab_encyclopedias_pre);
			vodeo_out_id.setBackgroundResource(R.mipmap.tab_video);
			inquiring_id.setBackgroundResource(R.mipmap.tab_interrogation);
			onedayHealth_id.setBackgroundResource(R.mipmap.tab_health);
			my_zoe_id.setBackgroundResource(R.mipmap.tab_mine);
			inquiring_tx.setTextColor(Color.parseColor("#323232"));
			vodeo_out_tx.setTextColor(Color.parseColor("#323232"));
			cyclopaedia_tx.setTextColor(Color.parseColor("#02c2e7"));
			onedayHealth_tx.setTextColor(Color.parseColor("#323232"));
			my_zoe_tx.setTextColor(Color.parseColor("#323232"));
			break;
		case 3:
			title.setText("每日健康");
			onedayHealth_id.setBackgroundResource(R.mipmap.tab_health_pre);
			cyclopaedia_id.setBackgroundResource(R.mipmap.tab_encyclopedias);
			vodeo_out_id.setBackgroundResource(R.mipmap.tab_video);
			inquiring_id.setBackgroundResource(R.mipmap.tab_interrogation);
			my_zoe_id.setBackgroundResource(R.mipmap.tab_mine);
			inquiring_tx.setTextColor(Color.parseColor("#323232"));
			vodeo_out_tx.setTextColor(Color.parseColor("#323232"));
			cyclopaedia_tx.setTextColor(Color.parseColor("#323232"));
			onedayHealth_tx.setTextColor(Color.parseColor("#02c2e7"));
			my_zoe_tx.setTextColor(Color.parseColor("#323232"));
			break;
		case 4:
			title.setText("个人中心 ");
			my_zoe_id.setBackgroundResource(R.mipmap.tab_mine_pre);
			onedayHealth_id.setBackgroundResource(R.mipmap.tab_health);
			cyclopaedia_id.setBackgroundResource(R.mipmap.tab_encyclopedias);
			vodeo_out_id.setBackgroundResource(R.mipmap.tab_video);
			inquiring_id.setBackgroundResource(R.mipmap.tab_interrogation);
			inquiring_tx.setTextColor(Color.parseColor("#323232"));
			vodeo_out_tx.setTextColor(Color.parseColor("#323232"));
			cyclopaedia_tx.setTextColor(Color.parseColor("#323232"));
			onedayHealth_tx.setTextColor(Color.parseColor("#323232"));
			my_zoe_tx.setTextColor(Color.parseColor("#02c2e7"));
			break;
		}
	}

	/**
	 * 推送和统计的生命周期回调
	 */
	@Override
	protected void onResume() {
		// Both libraries are told when the activity becomes visible, and onPause below tells them
		// when it stops.
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SplashScreen");
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageStart("SplashScreen");
	}

	/**
	 * 极光推送跳转到每日健康
	 */
	private void jpush() {
		// The extra must be at least two characters long for substring(0, 2). Each of the three
		// known prefixes opens page 3 and saves that prefix under key "jpush" in the private
		// "jpush" preferences; any other prefix leaves the pager on page 0.
		if(getIntent().getStringExtra("jpush")!=null) {
			String tag = getIntent().getStringExtra("jpush").substring(0, 2);
			if (tag.equals("热点")) {
				viewpager_.setCurrentItem(3, false);
				SharedPreferences preferences = getSharedPreferences("jpush",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("jpush", "热点");
				// commit writes to disk at once and blocks until the write is done.
				editor.commit();
			} else if (tag.equals("养生")) {
				viewpager_.setCurrentItem(3, false);
				SharedPreferences preferences = getSharedPreferences("jpush",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("jpush", "养生");
				editor.commit();
			} else if (tag.equals("专题")) {
				viewpager_.setCurrentItem(3, false);
				SharedPreferences preferences = getSharedPreferences("jpush",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("jpush", "专题");
				editor.commit();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 进程结束前保存友盟统计数据
		MobclickAgent.onKillProcess(getApplicationContext());
	}
}

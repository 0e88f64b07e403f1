/*
 * Settings screen showing the app version, with entries that open BnaQuqn, reopen Boot and start
 * Landing, plus a toggle that stops or resumes JPush notifications. Landing is started for a
 * result with request code 1. onActivityResult keeps its returned fields and a tag, and pressing
 * back hands them to this screen's caller with tag as the result code.
 */
package fentavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import boot.Boot;

import cn.jpush.android.api.JPushInterface;

import com.example.elnelor.fentavio.R;

import elnelor.loginforlanding.Landing;

import home.fragment.BnaQuqn;

import io.vov.vitamio.utils.Log;

public class XiTongShezi extends Activity {
	private RelativeLayout banquan, guanyuwomen;
	private Button tuichu_denglu;
	private TextView versionCode;

	/**
	 * All three start as empty strings, so a back press before any Landing result returns empty
	 * extras.
	 */
	String image1 = "", province = "", city = "";
	/**
	 * Used as the result code on back; it stays 0 unless Landing returns result 1.
	 */
	private int tag = 0;
	private ToggleButton jpush_tuisong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shezi);
		initView();
	}

	private void initView() {
		versionCode = (TextView) findViewById(R.id.versionCode);
		versionCode.setText(getAppInfo());
		banquan = (RelativeLayout) findViewById(R.id.banquan);
		guanyuwomen = (RelativeLayout) findViewById(R.id.guanyuwomen);
		tuichu_denglu = (Button) findViewById(R.id.denglu_tuichu);
		tuichu_denglu.setOnClickListener(onClickListener);
		jpush_tuisong = (ToggleButton) findViewById(R.id.jpush_tuisong);
		banquan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XiTongShezi.this,
						BnaQuqn.class);
				startActivity(intent);
			}
		});

		guanyuwomen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XiTongShezi.this, Boot.class);
				// This launch adds a Boot extra set to Boot, unlike the first-run launch from
				// fentavio.MainActivity, which passes no extra.
				intent.putExtra("Boot", "Boot");
				startActivity(intent);

			}
		});

		jpush_tuisong
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isCheck) {
						// Checked resumes JPush and shows the on image; unchecked stops JPush and
						// shows the off image.
						if (isCheck) {
							jpush_tuisong
									.setBackgroundResource(R.mipmap.list_btn_push_on);
							JPushInterface
									.resumePush(getApplicationContext());
						} else {
							jpush_tuisong
									.setBackgroundResource(R.mipmap.list_btn_push_off);
							JPushInterface.stopPush(getApplicationContext());
						}
					}
				});
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the logout button is given this listener, so the switch has a single case.
			switch (v.getId()) {
			case R.id.denglu_tuichu:
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(new Intent(XiTongShezi.this, Landing.class), 1);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. Result codes 0 and 1 keep the returned image and address
		// and store the code in tag for onKeyDown; codes 8 and 5 pass the result on and close this
		// screen.
		if (requestCode == 1) {
			if (resultCode == 0) {
				tag = 0;
				image1 = data.getStringExtra("url");
				province = data.getStringExtra("dizhi");
				city = data.getStringExtra("mingzhi");
			} else if (resultCode == 1) {
				tag = 1;
				image1 = data.getStringExtra("url");
				province = data.getStringExtra("dizhi");
				city = data.getStringExtra("mingzhi");
			} else if (resultCode == 8) {
				setResult(8);
				finish();
			} else if (resultCode == 5) {
				setResult(5);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key gets the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Intent intent = new Intent();
		intent.putExtra("image1", image1);
		intent.putExtra("province", province);
		intent.putExtra("city", city);
		Log.d("TTA", image1 + province + city);
		// The result is set before finish so the caller receives it; tag 0 equals RESULT_CANCELED
		// and tag 1 equals RESULT_FIRST_USER.
		setResult(tag, intent);
		finish();

		// super is not called for back, so the default back handling is skipped and finish alone
		// closes the screen.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * get App versionCode versionName
	 */
	private String getAppInfo() {
		// Builds versionName, two spaces, then versionCode; for example 1.0 and 3 give "1.0  3".
		// Any exception makes it return null.
		try {
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			int versionCode = this.getPackageManager().getPackageInfo(pkName,
					0).versionCode;
			return versionName + "  " + versionCode;
		} catch (Exception e) {
		}
		return null;
	}
}

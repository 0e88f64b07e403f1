/*
 * Appointment form that checks a name, a mobile number and a typed month and day, then sends them
 * as a GET request with classid 6. The year comes from the current date and is written into the
 * nian view before being joined into time as year-month-day. On success a dialog built in onCreate
 * is shown, and three seconds later a background thread sets result 7 and closes the screen. A
 * failure is only logged, and each failed check shows its own toast instead of sending.
 */
package fentavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YuyueActivity extends Activity {
	/**
	 * These fields are overwritten on every button press, so they hold the values of the last
	 * attempt.
	 */
	private String age = "";
	private String call = "";
	private String time = "";
	private String name = "";
	private String content = "";
	private String url = "http://forms.example/admin/form/add";

	private EditText yuyuename, yuyuecall, yuyuecontent, yuyuetime, yue, ri,
			yuyueage;
	private Button yuyuebut;
	private TextView nian;

	private AlertDialog.Builder builder;
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyue_activity);
		initView();
		// The dialog is built once from R.layout.dialog and reused by every successful submit.
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog, null);
		builder = new AlertDialog.Builder(YuyueActivity.this);
		builder.setView(v);
		myDialog = builder.create();
	}

	private void initView() {
		yuyuename = (EditText) findViewById(R.id.yuyuename);
		yuyuecall = (EditText) findViewById(R.id.yuyuecall);
		yuyuecontent = (EditText) findViewById(R.id.yuyuecontent);
		nian = (TextView) findViewById(R.id.nian);
		yue = (EditText) findViewById(R.id.yue);
		ri = (EditText) findViewById(R.id.ri);
		yuyuebut = (Button) findViewById(R.id.yuyuebut);
		yuyuebut.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			name = yuyuename.getText().toString();
			call = yuyuecall.getText().toString();
			SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
			// Both date parts come from the same timestamp, so the year and month cannot
			// disagree across midnight or a month boundary.
			long timel = System.currentTimeMillis();
			Date dateYear = new Date(timel);
			String year = formatYear.format(dateYear);
			SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
			Date dateMonth = new Date(timel);
			String month = formatMonth.format(dateMonth);
			nian.setText(year);
			// Parts are joined as typed, without padding: month 7 and day 5 give a time ending in
			// -7-5.
			time = nian.getText().toString() + "-"
					+ yue.getText().toString() + "-" + ri.getText().toString();
			content = yuyuecontent.getText().toString();
			// Checks run in the order name, phone, date, and the first one that fails picks the
			// toast.
			if (!yuyuename.getText().toString().equals("")) {
				if (isMobileNO(call)) {
					// The month must be from the current month up to 12 and the day at most 31.
					// The day is not compared with today, and days like 31 in a 30-day month pass.
					// Anything but one to nine digits is a wrong time, as Integer.valueOf could not
					// read it.
					if (yue.getText().toString().matches("\\d{1,9}")
							&& ri.getText().toString().matches("\\d{1,9}")
							&& Integer.valueOf(yue.getText().toString()) <= 12
							&& Integer.valueOf(yue.getText().toString()) >= Integer
									.valueOf(month)
							&& Integer.valueOf(ri.getText().toString()) <= 31) {
						AsyncHttpClient client = new AsyncHttpClient();
						RequestParams params = new RequestParams();
						params.put("name", name);
						params.put("tel", call);
						params.put("cat", content);
						params.put("time", time);
						params.put("classid", "6");
						// The request runs asynchronously, so onClick returns at once and the
						// reply arrives in one of the handler methods below.
						client.get(url, params, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, String response) {
								myDialog.show();
								// The window is sized to 600 by 500 pixels after show has run.
								myDialog.getWindow().setLayout(600, 500);
								// The three-second wait runs on its own thread so the UI thread is
								// not blocked; result 7 is set before finish so the caller
								// receives it.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Thread.sleep(3000);
											YuyueActivity.this.setResult(7);
											finish();
											myDialog.dismiss();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}).start();
								super.onSuccess(statusCode, response);
							}

							@Override
							public void onFailure(Throwable error, String response) {
								// A failure only writes the response to the log, so the user sees
								// no message and the form stays open.
								Log.d("TAG", "" + response);
								super.onFailure(error, response);
							}
						});
					} else {
						Toast.makeText(YuyueActivity.this, "请正确输入预约时间", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(YuyueActivity.this, "请正确输入手机号码", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(YuyueActivity.this, "请输入名称", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Accepts exactly 11 digits: a 1, then 3, 5 or 8, then nine more digits; empty or null input
	 * returns false before the regex is applied.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

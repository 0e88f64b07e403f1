/*
 * Appointment form that checks the name, mobile number and month/day fields, then sends the
 * booking as a GET request to Constant.yuyueUrl. The year always comes from the device clock, and
 * the month may not be earlier than the current one. Validation stops at the first bad field and
 * shows a toast for it. On success a dialog built in onCreate is shown, and a background thread
 * waits three seconds, sets result 7 and closes the screen. Network failures are only logged.
 */
package com.example.elnelor.fentavio;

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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YuyueActivity extends Activity {
    private EditText yuyuename, yuyuecall, yuyuecontent, yue, ri;
    private TextView nian;
    private Button yuyuebut;
    private Dialog myDialog;
    private AlertDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyue_activity);

        initView();

        // The dialog is inflated and built once, so the success callback only has to show it.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog, null);

        builder = new AlertDialog.Builder(this);
        builder.setView(view);
        myDialog = builder.create();
    }

    private String age = "";
    private String call = "";
    private String time = "";
    private String name = "";
    private String content = "";
    /**
     * Taken from Constant when the activity object is created.
     */
    private String url = Constant.yuyueUrl;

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
            // Every click reads all inputs again, so edits made after a failed attempt are picked
            // up.
            name = yuyuename.getText().toString();
            call = yuyuecall.getText().toString();


            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            long timel = System.currentTimeMillis();
            Date dateYear = new Date(timel);
            // Only the year is taken from the clock and written into nian; month and day come from
            // the inputs, and the current month is only used as a lower bound.
            String year = formatYear.format(dateYear);

            SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
            Date dateMonth = new Date(timel);
            String month = formatMonth.format(dateMonth);

            nian.setText(year);
            // No zero padding is added: month 3 and day 7 give the clock year followed by "-3-7".
            time = nian.getText().toString() + "-" + yue.getText().toString() + "-" + ri.getText().toString();
            content = yuyuecontent.getText().toString();
            // The order is name, then phone, then time, and only the first failing check shows its
            // toast.
            if (!yuyuename.getText().toString().equals("")) {
                if (isMobileNO(call)) {
                    // Month must be 1..12 style and not before the current month; day only needs
                    // to be at most 31, so 0 or 31 February pass. Anything but one to nine digits
                    // is a wrong time, as Integer.valueOf could not read it.
                    if (yue.getText().toString().matches("\\d{1,9}") && ri.getText().toString().matches("\\d{1,9}") && Integer.valueOf(yue.getText().toString()) <= 12 && Integer.valueOf(yue.getText().toString()) >= Integer.valueOf(month) && Integer.valueOf(ri.getText().toString())<=31) {

                        // Each valid click builds a new client and request, so repeated taps send
                        // repeated bookings.
                        AsyncHttpClient httpClient = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        params.put("name", name);
                        params.put("tel", call);
                        params.put("cat", content);
                        params.put("time", time);
                        // classid is the same fixed "6" on every request.
                        params.put("classid", "6");

                        // AsyncHttpClient.get sends the params as a query string on url.
                        httpClient.get(url, params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                myDialog.show();
                                // The window is sized in pixels, 600 wide and 500 high, after
                                // show().
                                myDialog.getWindow().setLayout(600,500);

                                // 显示3秒后关闭页面
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Sleeping on a separate thread keeps the main thread
                                            // free while the dialog is visible; result 7 tells the
                                            // caller a booking went through.
                                            Thread.sleep(3000);
                                            setResult(7);
                                            YuyueActivity.this.finish();
                                            myDialog.dismiss();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                                super.onSuccess(statusCode, content);
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                // A failure is only written to the log, so the user sees no
                                // message and the screen stays open.
                                Log.d("TAG", "" + content);

                                super.onFailure(error, content);
                            }
                        });
                    } else {
                        Toast.makeText(YuyueActivity.this, "请正确输入预约时间", Toast.LENGTH_LONG).show();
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
     * Accepts exactly 11 digits starting with 1 followed by 3, 5 or 8; for example 13812345678
     * passes and 17012345678 fails.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][358]\\d{9}";
        // TextUtils.isEmpty is true for null as well as "", so neither reaches matches().
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

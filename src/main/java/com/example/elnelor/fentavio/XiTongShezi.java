package com.example.elnelor.fentavio;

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

import elnelor.loginforlanding.Landing;

import cn.jpush.android.api.JPushInterface;

import home.fragment.BnaQuqn;

import io.vov.vitamio.utils.Log;

public class XiTongShezi extends Activity {

    private RelativeLayout banquan, guanyuwomen;
    private Button tuichu_denglu;
    private ToggleButton jpush_tuisong;
    private TextView versionCode;
    /**
     * Result code sent back on the back key: 0 or 1 copied from the sub-screen's result, 0 if
     * nothing came back.
     */
    private int tag = 0;

    /**
     * Only the login/logout button uses this listener, and request code 1 is the one
     * onActivityResult checks.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.denglu_tuichu) {
                startActivityForResult(new Intent(XiTongShezi.this, Landing.class), 1);
            }
        }
    };
    /**
     * Last url, dizhi and mingzhi values from the login screen; they stay empty strings if it
     * never returned code 0 or 1.
     */
    String image1 = "";
    String province = "";
    String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shezi);


        initView();
    }

    private void initView() {
        versionCode = (TextView) findViewById(R.id.versionCode);
        // Shows versionName, two spaces and versionCode; for example versionName "1.0" and
        // versionCode 3 give "1.0  3".
        versionCode.setText(getAppInfo());

        banquan = (RelativeLayout) findViewById(R.id.banquan);
        guanyuwomen = (RelativeLayout) findViewById(R.id.guanyuwomen);

        tuichu_denglu = (Button) findViewById(R.id.denglu_tuichu);
        tuichu_denglu.setOnClickListener(onClickListener);

        jpush_tuisong = (ToggleButton)findViewById(R.id.jpush_tuisong);


        banquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XiTongShezi.this,BnaQuqn.class);
                startActivity(intent);
            }
        });

        guanyuwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XiTongShezi.this, Boot.class);
                // The boot screen gets a "Boot" extra here, which the first-launch start in
                // MainActivity does not send.
                intent.putExtra("Boot", "Boot");
                startActivity(intent);

            }
        });

        // Fires only when the checked state changes; the background image and the push state are
        // switched together so they match.
        jpush_tuisong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    jpush_tuisong.setBackgroundResource(R.mipmap.list_btn_push_on);
                    // 开启推送
                    JPushInterface.resumePush(getApplicationContext());
                }else {
                    // 否则停止推送
                    jpush_tuisong.setBackgroundResource(R.mipmap.list_btn_push_off);

                    JPushInterface.stopPush(getApplicationContext());

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 0 and 1 carry url/dizhi/mingzhi extras; 8 and 5 are passed on to this
        // screen's caller and close this screen too.
        if (requestCode == 1) {
            // Codes 0 and 1 copy the same three extras and differ only in the tag the back key
            // later returns.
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
                // The code is passed on unchanged with no data intent; any other result code
                // leaves the stored values as they were.
                setResult(8);
                finish();
            } else if (resultCode == 5) {
                setResult(5);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key finishes the screen with the collected values; returning false lets the key
     * also reach default handling. Other keys are handled as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        intent.putExtra("image1",image1);
        intent.putExtra("province",province);
        intent.putExtra("city",city);
        Log.d("TTA",image1+province+city);
        // tag becomes the result code, so the caller receives 0 or 1 along with the image1,
        // province and city extras.
        setResult(tag,intent);
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Reads PackageInfo twice for the same package; any exception is swallowed and the method then
     * returns null.
     */
    private String getAppInfo() {
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            int versionCode = this.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
            return  versionName+"  "+ versionCode;
        } catch (Exception e) {
        }
        return null;
    }
}

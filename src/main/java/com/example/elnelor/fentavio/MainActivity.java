/*
 * Launch screen that sets up the shared image loader, starts the background service and then hands
 * over to another screen. A "FirstTime" preferences flag picks the next screen: the boot screen on
 * the first run, the home page on every later one. This activity finishes itself in both cases, so
 * it never stays on the back stack.
 */
package com.example.elnelor.fentavio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import boot.Boot;

import callania.Callania;

import example.elnelor.homepage.Homepage;

public class MainActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main1);
        // Configures the ImageLoader singleton here, before any later screen loads images through
        // getInstance().
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        initService();

        //判断是不是第一次安装和登陆
        firstTime();

    }

    private void initService() {
        // 开启Catch_internet_service
        Intent intent = new Intent(this, Callania.class);
        startService(intent);

    }

    private void firstTime() {
        // 判断sharedPreferences数据
        SharedPreferences sp = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install or cleared app data takes the first-run
        // branch.
        boolean init_flag = sp.getBoolean("init_flag", false);

        if (!init_flag)// 第一次启动
        {
            // 保存已启动标记
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("init_flag", true);
            // commit() writes synchronously, so the flag is stored before the boot screen opens
            // and the branch runs only once per install.
            editor.commit();
            //进入boot界面
            Intent intent = new Intent(MainActivity.this, Boot.class);
            startActivity(intent);
            // Finishing after the hand-off means pressing back on the next screen does not return
            // to this blank launcher.
            finish();
        } else
        {
            // 进入主页
            Intent intent = new Intent(MainActivity.this, Homepage.class);
            startActivity(intent);
            finish();
        }
    }

}

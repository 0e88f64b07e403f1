/*
 * Launch screen that starts the Callania service, then opens the Boot activity on the first run or
 * Homepage afterwards, closing itself either way. The first-run choice rests on an init_flag
 * boolean in the private FirstTime preferences.
 */
package fentavio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import boot.Boot;

import callania.Callania;

import com.example.elnelor.fentavio.R;

import example.elnelor.homepage.Homepage;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        initService();
        firstTime();
    }

    private void initService() {
        Intent intent = new Intent(MainActivity.this, Callania.class);
        startService(intent);
    }

    private void firstTime() {
        SharedPreferences sp = this.getSharedPreferences("FirstTime", MODE_PRIVATE);
        // The flag reads false when absent, so the Boot branch is taken once after a fresh install
        // or cleared data.
        boolean init_flag = sp.getBoolean("init_flag", false);
        if (!init_flag) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("init_flag", true);
            // commit writes synchronously, so the flag is stored before Boot is started.
            editor.commit();
            Intent intent = new Intent(this, Boot.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, Homepage.class);
            startActivity(intent);
            finish();
        }

    }
}

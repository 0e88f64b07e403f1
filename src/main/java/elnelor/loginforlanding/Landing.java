/*
 * Login screen that signs a user in by phone number and password, or through QQ or Sina Weibo via
 * ShareSDK, and reports the outcome to the activity that started it through result codes. Password
 * login first checks against the account saved in the "user" preferences when one exists, then
 * asks the server. Third-party logins pass the profile fields through the handler, which sets the
 * result and finishes. Each successful login path writes isStatusCode "true" into the "StatusCode"
 * preferences. ShareSDK is initialized in onCreate and stopped in onDestroy, and Umeng analytics
 * sessions follow onResume and onPause.
 */
package elnelor.loginforlanding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import callback.CallBack;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import constant.Constant;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

/**
 * 登陆界面activity
 */
public class Landing extends Activity {
    private Button denglu;/**来接收登陆的点击事件*/
    private TextView zhuce;/**注册按钮*/
    private EditText phone;/**电话文本框*/
    private EditText password;/**密码文本框*/
    String phone_;/**登陆手机号码*/
    String password_;/**登陆密码*/
    /**
     * Holds the QQ platform from the last QQOnclick; the Weibo and WeChat handlers keep theirs in
     * locals.
     */
    Platform plat;
    //第三方登陆
    Handler handler = new Handler() {
        // Bound to the main thread's looper, because the activity and this field are created
        // there, so the platform listeners post here and setResult and finish run on that thread.
        // arg1 selects the source: 1 is QQ and returns url, dizhi, mingzhi and age; 2 is Weibo and
        // returns the same without age. Any other arg1 is ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    Bundle bundles = msg.getData();

                    String url = bundles.getString("url");
                    String dizhi = bundles.getString("dizhi");
                    String mingzhi = bundles.getString("mingzhi");
                    String age = bundles.getString("age");
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("dizhi", dizhi);
                    intent.putExtra("mingzhi", mingzhi);
                    intent.putExtra("age",age);
                    // Result code 0 lets the caller tell a QQ login apart from Weibo (1), password
                    // login (5), registration (8) and back (4).
                    Landing.this.setResult(0,intent);
                    Landing.this.finish();
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    String url1 = bundle.getString("url");
                    String dizhi1 = bundle.getString("dizhi");
                    String mingzhi1 = bundle.getString("mingzhi");
                    Intent intent2 = new Intent();
                    intent2.putExtra("url", url1);
                    intent2.putExtra("dizhi", dizhi1);
                    intent2.putExtra("mingzhi", mingzhi1);
                    Landing.this.setResult(1,intent2);
                    Landing.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化控件
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.londing);
        // ShareSDK must be initialized before any getPlatform call in the click handlers below.
        ShareSDK.initSDK(this);
        //初始化控件
        //注册按钮
        zhuce = (TextView) findViewById(R.id.zhuce_);
        //登陆
        denglu = (Button) findViewById(R.id.denglu);
        //手机号码
        phone = (EditText) findViewById(R.id.landing_phone);
        //密码
        password = (EditText) findViewById(R.id.landing_password);
        //登陆按钮监听器
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取sharedpreferences中的数据
                SharedPreferences shareData = getSharedPreferences("user", MODE_PRIVATE);
                // Reads the account saved on this device; both default to an empty string, and an
                // empty phone sends the attempt straight to the server.
                phone_ = shareData.getString("userPhone","");//手机号码
                password_ = shareData.getString("userPassWord","");//登陆密码
                // Both fields must be non-empty; otherwise a toast appears and no request is sent.
                if(phone.getText().toString().isEmpty()||password.getText().toString().isEmpty()){
                    Toast.makeText(Landing.this,  " \u8d26\u53f7/\u5bc6\u7801 \u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
                    return;
                }else if(!phone_.isEmpty()){//本机注册过的账号先在本地核对，本机没有记录时由服务器验证
                    // Example: saved phone 123 and typed 124 stops here with a toast; typed 123
                    // with the wrong password stops at the next check. Only a full local match, or
                    // no saved phone, reaches the request below.
                    if(!phone_.equals(phone.getText().toString())){
                        Toast.makeText(Landing.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7\u7801", Toast.LENGTH_LONG).show();
                        return;
                    } else if(!password_.equals(password.getText().toString())) {
                        Toast.makeText(Landing.this, "\u5bc6\u7801\u8f93\u5165\u9519\u8bef", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                /**
                 * 请求服务器传过去的数据
                 */
                RequestParams params =new RequestParams();
                // op selects the login action on the shared endpoint; username and password are
                // taken from the text fields, not the saved values.
                params.put("op","member_login");
                params.put("username", phone.getText().toString());
                params.put("password", password.getText().toString());
                HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
                    // Expects a JSON object with re and ms. re equal to "1" counts as success; any
                    // other value shows ms as a toast and keeps the screen open. A missing key or
                    // malformed body throws JSONException, which is only printed, so the user sees
                    // nothing.
                    @Override
                    public void onSuccee(String msg) {
                        try {
                            JSONObject json = new JSONObject(msg);
                            String number = json.getString("re");
                            String message=json.getString("ms");
                            if(number.equals("1")){
                                MobclickAgent.onProfileSignIn(phone.getText().toString());// 传入参数是用户账号
                                // The logged-in flag, written the same way by the QQ and Weibo
                                // paths; commit writes it synchronously before the activity
                                // finishes.
                                SharedPreferences  sha  = getSharedPreferences("StatusCode", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sha.edit();
                                editor1.putString("isStatusCode", "true");
                                editor1.commit();
                                //返回上一界面
                                Intent intent = new Intent();
                                // Result code 5 marks a password login; the intent carries no
                                // extras.
                                Landing.this.setResult(5,intent);
                                Landing.this.finish();
                            }else {
                                Toast.makeText(Landing.this,message,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request changes nothing on screen.
                    @Override
                    public void onFailure(String msg) {
                    }
                });

            }
        });
        zhuce.setOnClickListener(new View.OnClickListener() {
            /**
             * 跳转到注册界面
             * @param v
             */
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Landing.this,Login.class);
                // Request code 9 opens the registration screen; its reply is handled in
                // onActivityResult.
                startActivityForResult(intent,9);
            }
        });
    }

    /**
     * 通过QQ进行登陆
     * @param view
     */
    public void QQOnclick(View view) {
        plat = ShareSDK.getPlatform(Landing.this, QQ.NAME);

        // While an authorization is still valid, a tap only removes it and acts as a logout; the
        // next tap starts a new authorization and profile fetch.
        if (plat.isValid()) {
            plat.removeAccount();
        } else {
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.d("xa", hashMap.toString());
                    // Reads four profile entries into url, dizhi, mingzhi and age, the keys case 1
                    // of the handler expects.
                    String url = hashMap.get("figureurl_qq_2").toString();
                    String dizhi = hashMap.get("city").toString();
                    String mingzhi = hashMap.get("nickname").toString();
                    String age = hashMap.get("gender").toString();
                    SharedPreferences sha  = getSharedPreferences("StatusCode", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sha.edit();
                    editor1.putString("isStatusCode", "true");
                    editor1.commit();
                    // Records a Umeng sign-in with QQ as the provider and the nickname as the
                    // account id.
                    MobclickAgent.onProfileSignIn("QQ",mingzhi);
                    Bundle bundle = new Bundle();
                    bundle.putString("age", age);
                    bundle.putString("url", url);
                    bundle.putString("dizhi", dizhi);
                    bundle.putString("mingzhi", mingzhi);
                    // The result is handed to the handler as arg1 1 instead of being set here, so
                    // finishing happens on the main thread.
                    Message message = new Message();
                    message.arg1 = 1;
                    message.setData(bundle);
                    handler.sendMessage(message);

                    Log.d("TTT", "\u6210\u529f");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.d("TTT", "onError");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.d("ddd", "onCancel");
                }
            });

            plat.SSOSetting(true);
            // Requests the profile of the account being authorized; the outcome arrives in one of
            // the three listener methods above.
            plat.showUser(null);
        }
    }
    /**
     * 通过新浪微博进行登陆
     * @param view
     */
    public void XINLANGOnclick(View view) {
        Platform weib = ShareSDK.getPlatform(Landing.this, SinaWeibo.NAME);

        // Same logout-or-login toggle as QQOnclick, using the Weibo platform.
        if (weib.isValid()) {
            weib.removeAccount();
        } else {
            weib.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.d("xa", hashMap.toString());
                    // Weibo supplies avatar_hd, location and screen_name; there is no age entry,
                    // so case 2 of the handler returns three extras.
                    String url = hashMap.get("avatar_hd").toString();
                    String dizhi = hashMap.get("location").toString();
                    String mingzhi = hashMap.get("screen_name").toString();
                    MobclickAgent.onProfileSignIn("weibo",mingzhi);
                    SharedPreferences  sha  = getSharedPreferences("StatusCode", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sha.edit();
                    editor1.putString("isStatusCode", "true");
                    editor1.commit();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("dizhi", dizhi);
                    bundle.putString("mingzhi", mingzhi);
                    Message message = new Message();
                    // arg1 2 makes the handler return result code 1.
                    message.arg1 = 2;
                    message.setData(bundle);
                    handler.sendMessage(message);

                    Toast.makeText(getApplicationContext(), "\u767b\u9646\u6210\u529f", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Toast.makeText(getApplicationContext(), "\u767b\u9646\u5931\u8d25", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            weib.SSOSetting(true);
            weib.showUser(null);
        }
    }
    /**
     * 通过微信进行登陆
     * @param view
     */
    public void WEIXINOnclick(View view) {
        Platform wechat = ShareSDK.getPlatform(Landing.this, Wechat.NAME);

        if (wechat.isValid()) {
            // Besides removing the authorization, this path clears the whole "Wechat" preferences
            // file.
            wechat.removeAccount();
            //清除缓存的数据
            SharedPreferences data = this.getSharedPreferences("Wechat", MODE_PRIVATE);
            SharedPreferences.Editor editor =data.edit();
            editor.clear().commit();
        } else {
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.d("Wechat", hashMap.toString());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Toast.makeText(getApplicationContext(), "\u767b\u9646\u5931\u8d25", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            wechat.SSOSetting(true);
            wechat.showUser(null);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        //注册界面返回9时，结束登陆界面并返回8
        if(resultCode == 9 ){
            Intent intent = new Intent();

            this.setResult(8,intent);
            this.finish();
        }
        // Any other result code leaves this screen open; super is called in every case.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isMobileNo(String str) {
        // Accepts exactly 11 digits: a three-digit prefix from 130 to 139, 15x except 154, 180 or
        // 185 to 189, then eight more. For example 15012345678 matches and 15412345678 does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$"); // 验证手机号
        Matcher m = p.matcher(str);
        return m.matches();
    }
    /**
     * 验证密码
     * @param str
     * @return
     */
    public static boolean isPassword(String str) {
        // Needs a letter first, then 5 to 17 letters, digits or underscores, so 6 to 18 characters
        // in all: a12345 matches, 1abcde and a1234 do not.
        Pattern p = Pattern.compile("^[a-zA-Z]\\w{5,17}$"); // 验证密码
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Paired with MobclickAgent.onPause below, so Umeng measures the time this screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the initSDK call in onCreate.
        ShareSDK.stopSDK();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back sets result code 4 with no data and finishes. Returning false reports the key as
        // not consumed, but the activity is already finishing. Other keys keep the default
        // handling.
        setResult(4);
        finish();
        return false;
    }
}

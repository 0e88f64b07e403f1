/*
 * The click handler reads both fields, and register validates them with Landing before any network
 * call. The reply's re field then decides between storing the account and closing, or showing the
 * server's ms text and staying open.
 */
package elnelor.loginforlanding;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

/**
 * 注册界面：注册成功后保存账号密码并返回9
 */
public class Login extends Activity {
    private EditText phone;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_zhuce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(phone.getText().toString(), password.getText().toString());
            }
        });
    }

    private void register(final String userPhone, final String userPassWord) {
        // Each failed check shows its own toast and returns, so no request goes out with a
        // rejected number or password.
        if (!Landing.isMobileNo(userPhone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Landing.isPassword(userPassWord)) {
            Toast.makeText(this, "密码须以字母开头，6-18位字母、数字或下划线", Toast.LENGTH_LONG).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("op", "member_register");
        params.put("username", userPhone);
        params.put("password", userPassWord);
        // HttpRquest delivers the reply on the main thread, so this callback can show toasts and
        // finish the activity directly.
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only the exact string 1 counts as success. A missing re or ms, or a body
                    // that is not JSON, throws JSONException into the catch below, where nothing
                    // is shown and the screen stays open.
                    if ("1".equals(json.getString("re"))) {
                        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                        editor.putString("userPhone", userPhone);
                        editor.putString("userPassWord", userPassWord);
                        // commit writes the preferences before returning, so they are saved before
                        // setResult and finish run.
                        editor.commit();
                        setResult(9);
                        finish();
                    } else {
                        Toast.makeText(Login.this, json.getString("ms"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String data) {
            }
        });
    }
}

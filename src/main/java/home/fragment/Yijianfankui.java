/*
 * Feedback screen: yijian checks the text box, shows a prompt when it is empty, and otherwise
 * shows a success toast, returns result code 90 with no data and closes.
 */
package home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.elnelor.fentavio.R;

public class Yijianfankui extends Activity {
    private EditText yijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijian);
        yijian= (EditText) findViewById(R.id.yijiantext);
    }

    public void yijian(View v){
        // Only an empty string is rejected; text made of spaces alone counts as content.
        if(yijian.getText().toString().equals("")){
            Toast.makeText(this,"请输入意见内容",Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(this,"提交成功",Toast.LENGTH_LONG).show();

            setResult(90,null);
            finish();
        }
    }
}

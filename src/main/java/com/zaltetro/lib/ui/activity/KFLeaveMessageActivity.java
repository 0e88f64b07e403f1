/*
 * Leave-a-message form that collects a mobile number, message text and reply type, then passes
 * them to KFAPIs.leaveMessage with the work group name from the launching intent. Every way out,
 * whether the title back button, the hardware back key or a successful submit, goes through
 * finishWithResult. That method returns RESULT_OK with an "ismessageleaved" extra, which is true
 * only after a submit that passed both checks. The radio group keeps replyType as "0" for SMS, "1"
 * for telephone or "2" for none.
 */
package com.zaltetro.lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.ui.widgets.KFResUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KFLeaveMessageActivity extends Activity implements View.OnClickListener{
	
	private Button backButton;
	private Button submitButton;
	private EditText mobileInput;
	private EditText contentInput;
	private RadioGroup replyTypeGroup;
	
	RadioButton smsButton;
	RadioButton telephoneButton;
	RadioButton noneButton;
	
	/**
	 * Becomes true only in submitMessage, after the leaveMessage call.
	 */
	private Boolean messageLeaved = false;
	
	private String workgroupName; // 工作組名稱
	
	/**
	 * RESULT_OK is returned even when nothing was sent, so the caller has to read
	 * "ismessageleaved" to tell the two apart.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();   
		intent.putExtra("ismessageleaved", this.messageLeaved);   
		setResult(Activity.RESULT_OK, intent);   
		finish();    
	}
	
	private void submitMessage() {
		String mobileNO = mobileInput.getText().toString();
		String content = contentInput.getText().toString();
		
		// replyType starts as "0" and only the radio listener changes it, so "0" is sent unless
		// the user picks another option.
		String replytype = replyType;
		
		if(isMobileNO(mobileNO)) {
			// Whitespace-only text is rejected, but the untrimmed text is what gets sent.
			if(content.trim().length() > 0) {
				KFAPIs.leaveMessage(this, this.workgroupName, mobileNO, content, replytype);
				this.messageLeaved = true;
				// The screen closes straight after the call, without waiting on any outcome from
				// KFAPIs.
				finishWithResult();
			}else{
				Toast.makeText(this, KFResUtil.getResofR(this).getString("zaltetro_content_null"), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, KFResUtil.getResofR(this).getString("zaltetro_mobileformat_wrong"), Toast.LENGTH_SHORT).show();
		}
	}
	
	public static boolean isMobileNO(String mobileNo)
    {
        // Requires 11 digits starting 13, 15, 17 or 18; after 15 the next digit may be anything
        // but 4. For example 15912345678 passes and 15412345678 fails. The pattern is compiled on
        // every call.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(mobileNo);
        return matcher.matches();
    }


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == KFResUtil.getResofR(this).getId("zaltetro_titlebar_back_btn")) {
			finishWithResult();
		} else if(id == KFResUtil.getResofR(this).getId("zaltetro_leavemsg_submit_btn")) {
			submitMessage();
		}
	}
	
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(KFResUtil.getResofR(this).getLayout("zaltetro_activity_kfleave_message"));
        
        backButton = (Button)findViewById(KFResUtil.getResofR(this).getId("zaltetro_titlebar_back_btn"));
        backButton.setOnClickListener(this);
        
        submitButton = (Button)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_submit_btn"));
        submitButton.setOnClickListener(this);
        
        mobileInput = (EditText)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_mobile_value"));
        contentInput = (EditText)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_content_value"));
        
        replyTypeGroup = (RadioGroup)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_reply_type_value"));
        smsButton = (RadioButton)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_reply_type_sms"));
        telephoneButton = (RadioButton)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_reply_type_telephone"));
        noneButton = (RadioButton)findViewById(KFResUtil.getResofR(this).getId("zaltetro_leavemsg_reply_type_none"));
        
        replyTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
        
        workgroupName = getIntent().getStringExtra("workgroupname");
    }
    
    private RadioGroup.OnCheckedChangeListener checkedChangeListener =new RadioGroup.OnCheckedChangeListener() {  
        @Override  
        public void onCheckedChanged(RadioGroup group, int checkedId) {  
        	
        	// Ids are matched by resource name; a checked id that matches none of the three leaves
        	// replyType unchanged.
        	if(checkedId == KFResUtil.getResofR(KFLeaveMessageActivity.this).getId("zaltetro_leavemsg_reply_type_sms")) {
        		replyType = "0";
        	}
        	else if(checkedId == KFResUtil.getResofR(KFLeaveMessageActivity.this).getId("zaltetro_leavemsg_reply_type_telephone")) {
        		replyType = "1";
        	}
        	else if(checkedId == KFResUtil.getResofR(KFLeaveMessageActivity.this).getId("zaltetro_leavemsg_reply_type_none")) {
        		replyType = "2";
        	}
        	
        }  
    };
    
    /**
     * Set when the activity object is created, so it already has its default before the listener
     * can first run.
     */
    String replyType = "0";
    


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes with a result, so an auto-repeated press cannot call
		// finishWithResult again.
		if (((keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0))
        {
			finishWithResult();
        }
		return false;
	}
}

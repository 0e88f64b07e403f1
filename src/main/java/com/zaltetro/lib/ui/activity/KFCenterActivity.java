/*
 * Customer-service hub screen whose layout and view ids are looked up by name through KFResUtil
 * rather than R constants. onCreate binds the back, online chat, hotline and feedback buttons and
 * the FAQ list, with this activity as the listener for all of them. onClick compares the clicked
 * view's id with each name-resolved id, and the back button finishes the screen. The work group
 * name comes from the "workgroupname" extra of the launching intent.
 */
package com.zaltetro.lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zaltetro.lib.ui.widgets.KFResUtil;

public class KFCenterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Button backButton;
	private Button onlineChatButton;
	private Button hotTelButton;
    private Button feedbackButton;
    private ListView hotFaqList;
    
    private String workgroupName; // 工作組名稱

	@Override
	public void onClick(View v) {
	     int id = v.getId();
	     // Ids are resolved again on every click; the comparison holds because binding in onCreate
	     // used the same name lookup.
	     if(id == KFResUtil.getResofR(this).getId("zaltetro_titlebar_back_btn")){
	    	 finish();
	     }else if(id == KFResUtil.getResofR(this).getId("zaltetro_center_onlinechat")){
	    	 
	     }else if(id == KFResUtil.getResofR(this).getId("zaltetro_center_hottel")){
	    	 
	     }else if(id == KFResUtil.getResofR(this).getId("zaltetro_center_feedback")){
	    	 
	     }
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the findViewById calls below, or they find no views.
        setContentView(KFResUtil.getResofR(this).getLayout("zaltetro_activity_kfcenter"));

        backButton = (Button)findViewById(KFResUtil.getResofR(this).getId("zaltetro_titlebar_back_btn"));
        backButton.setOnClickListener(this);
        
        onlineChatButton = (Button)findViewById(KFResUtil.getResofR(this).getId("zaltetro_center_onlinechat"));
        onlineChatButton.setOnClickListener(this);
        
        hotTelButton = (Button)findViewById(KFResUtil.getResofR(this).getId("zaltetro_center_hottel"));
        hotTelButton.setOnClickListener(this);
        
        feedbackButton = (Button)findViewById(KFResUtil.getResofR(this).getId("zaltetro_center_feedback"));
        feedbackButton.setOnClickListener(this);
        
        hotFaqList = (ListView)findViewById(KFResUtil.getResofR(this).getId("zaltetro_center_hotfaq"));
        hotFaqList.setOnItemClickListener(this);
        
        // Null if the launching intent has no "workgroupname" extra.
        workgroupName = getIntent().getStringExtra("workgroupname");
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}
}

/*
 * Detail screen for one article: init reads the id and catid extras, requests op=content with
 * them, and on success fills the date, title, HTML body and thumbnail image. A failed request
 * leaves the views as the layout draws them.
 */
package wellalio;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

public class ShenJieShiConeten extends Activity {
    private ImageView jibingku_content_image;
    private TextView jingbingk_content;
    private TextView jingbingku_time_;
    private TextView jibingku_title;
    private String id, catid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jibingku_content);
        initView();
        init();
    }

    private void initView() {
        jibingku_content_image = (ImageView) findViewById(R.id.jibingku_content_image);
        jingbingk_content = (TextView) findViewById(R.id.jibingku_content_);
        jibingku_title = (TextView) findViewById(R.id.jibingku_title_tx);
        jingbingku_time_ = (TextView) findViewById(R.id.jibongk_time_);


    }

    /**
     * Views are written only in the success callback, so they stay at their layout defaults until
     * a response arrives.
     */
    private void init() {
        //接收数据
        id = getIntent().getStringExtra("id");
        catid = getIntent().getStringExtra("catid");
        RequestParams params = new RequestParams();
        //上传接口参数
        params.put("op", "content");
        params.put("catid", catid);
        params.put("id", id);
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String content=jsonObject.getString("content");
                    // The content field is read as a string and parsed again, and the title,
                    // inputtime, content and thumb keys are looked up inside that inner object.
                    JSONObject jsonObject11=new JSONObject(content);
                    String inputtime=jsonObject11.getString("inputtime");
                    String title=jsonObject11.getString("title");
                    String contentt=jsonObject11.getString("content");
                    String image=jsonObject11.getString("thumb");
                    // All keys are read before any view is set, so a missing key throws first and
                    // leaves every view unchanged.
                    jingbingku_time_.setText(inputtime);
                    jibingku_title.setText(title);
                    // Html.fromHtml turns the body's HTML markup into styled text for the
                    // TextView.
                    jingbingk_content.setText(Html.fromHtml(contentt));
                    // The thumb value is handed to Universal Image Loader as the image URI to load
                    // into the image view.
                    ImageLoader.getInstance().displayImage(image,jibingku_content_image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

}

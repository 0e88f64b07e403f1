/*
 * Shows one article, fetched with op content from Constant.pulicUrl. The HTML body is rendered
 * into a TextView with images loaded through URLImageGetter, and a label image and time are chosen
 * from intent extras. onCreate reads the "k" and "number" extras, then runs flag, json, numble,
 * content and jieshibingku in that order. Each step can replace the id, catid, time or label set
 * by an earlier one, and content may start a second request. Each successful response sets the
 * title and body and re-arms the share button with OnekeyShare.
 */
package home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import constant.Constant;

import html.URLImageGetter;

import org.json.JSONException;
import org.json.JSONObject;

public class Hot_Details extends Activity {
    private TextView biaoti, content, detime, titlet, title_tx;
    /**
     * catid defaults to "8" unless the "number", "flag" or "id"/"catid" extras override it. fl is the
     * value expected in the "wellalio" extra.
     */
    private String id, catid = "8", time = "", fl = "wellalio";
    /**
     * deimage shows the category label and image_ is looked up but not used further here.
     */
    private ImageView deimage, image_;
    URLImageGetter ReviewImgGetter;
    private Button fenxiang;
    private RelativeLayout relativeLayout;
    private LinearLayout beiji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugai_description_activity);
        // ShareSDK is initialised before any share click can build an OnekeyShare.
        ShareSDK.initSDK(this);
        initView();
        // The "k" extra supplies the id and "number" the category when no later extra replaces
        // them.
        id = getIntent().getStringExtra("k");
        if (getIntent().getStringExtra("number") != null) {
            catid = getIntent().getStringExtra("number");
        }
        time = getIntent().getStringExtra("time");
        content = findViewById(R.id.dd);
        deimage = findViewById(R.id.deimage);
        detime = findViewById(R.id.detime);
        titlet = findViewById(R.id.titlet);
        fenxiang = findViewById(R.id.fenxiang);
        // LinkMovementMethod makes the links inside the rendered HTML clickable.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Passed to Html.fromHtml so that img tags in the article body are resolved through it.
        ReviewImgGetter = new URLImageGetter(Hot_Details.this, content);
        String yishang = getIntent().getStringExtra("ys");
        // The "ys" extra hides the share button.
        if ("ys".equals(yishang)) {
            fenxiang.setVisibility(View.INVISIBLE);
        }
        // Order matters. flag may replace id and catid before json sends them, and content and
        // jieshibingku run afterwards and may overwrite the label and time.
        flag();
        json();
        numble();
        content();
        jieshibingku();

    }

    /**
     * The "flags" extra gives the page the ww background at 0.9 alpha and hides the relat layout.
     */
    private void initView() {
        relativeLayout = findViewById(R.id.relat);
        beiji = findViewById(R.id.beij);
        title_tx = findViewById(R.id.dtx);
        image_ = findViewById(R.id.icon_);
        String flags = getIntent().getStringExtra("flags");
        if ("flags".equals(flags)) {
            beiji.setBackgroundResource(R.drawable.ww);
            beiji.setAlpha(0.9f);
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the "flag" extra equals "flag", id comes from the "id" extra instead of "k". catid is
     * taken from "number" without the null check used in onCreate.
     */
    private void flag() {
        String flag = getIntent().getStringExtra("flag");
        if ("flag".equals(flag)) {
            id = getIntent().getStringExtra("id");
            catid = getIntent().getStringExtra("number");
            time = getIntent().getStringExtra("time");
        }
    }


    /**
     * Applies only when the "wellalio" extra equals fl. It sets the time text and picks a label
     * for numbers 54 and 55; other numbers leave the label as it was.
     */
    private void jieshibingku() {
        String flag = getIntent().getStringExtra("wellalio");
        if (fl.equals(flag)) {
            time = getIntent().getStringExtra("time");
            String number = getIntent().getStringExtra("number");
            detime.setText(time);
            if ("54".equals(number)) {
                deimage.setBackgroundResource(R.drawable.label_article_samedisease);
            } else if ("55".equals(number)) {
                deimage.setBackgroundResource(R.drawable.label_article_eat);
            }
        }

    }

    /**
     * The request parameters take catid and id as they are when this runs, after flag but before
     * content.
     */
    private void json() {
        RequestParams params = new RequestParams();
        params.put("op", "content");
        params.put("catid", catid);
        params.put("id", id);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant.pulicUrl, params, new AsyncHttpResponseHandler() {

            /**
             * 网络请求匹配
             */
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                    // getString throws JSONException for a missing key, so a response without
                    // thumb or inputtime leaves the title and body unset and the share button
                    // unarmed.
                    jsonObject1.getString("thumb");
                    jsonObject1.getString("inputtime");
                    String jsonresult = jsonObject1.getString("content");
                    String biaot = jsonObject1.getString("title");
                    // The "xiaotu" extra, not the response, supplies the share image.
                    String xiaotu = getIntent().getStringExtra("xiaotu");
                    content.setText(Html.fromHtml(jsonresult, ReviewImgGetter, null));
                    // The link uses the catid and id fields as they are when this callback runs,
                    // not necessarily the values sent in the request.
                    String url = Constant.contenturl + "catid=" + catid + "&id=" + Hot_Details.this.id;
                    titlet.setText(" " + biaot);
                    // Sets the share click listener. Until some response arrives the button has no
                    // listener, and a later response replaces the earlier one.
                    fenxiang(biaot, url, jsonresult, xiaotu);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(i, s);
            }

            /**
             * 请求失败
             */
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }


    /**
     * Picks a label for category 8, 9 or 10 and shows time with it. Only label 8 also switches to
     * CENTER_INSIDE.
     */
    private void numble() {
        if (getIntent().getStringExtra("number") != null) {
            String number = getIntent().getStringExtra("number");
            if ("8".equals(number)) {
                deimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                deimage.setBackgroundResource(R.drawable.label_article_hot);
                detime.setText(time);
            } else if ("9".equals(number)) {
                deimage.setBackgroundResource(R.drawable.label_article_health);
                detime.setText(time);
            } else if ("10".equals(number)) {
                deimage.setBackgroundResource(R.drawable.label_article_special);
                detime.setText(time);
            }
        }
    }

    private void content() {
        // A disease-database article (ShengJieShi sends both "id" and "catid") is asked for a second
        // time with its own catid, so two responses may write the same views, and the later one wins.
        if (getIntent().getStringExtra("id") != null && getIntent().getStringExtra("catid") != null) {
            id = getIntent().getStringExtra("id");
            catid = getIntent().getStringExtra("catid");
            deimage.setBackgroundResource(R.drawable.label_article_diseasedatabase);
            json2();
        }

    }

    /**
     * Same request as json, but it also shows the response's inputtime. The local time shadows the
     * field, so the time field is left unchanged.
     */
    private void json2() {
        RequestParams params = new RequestParams();
        params.put("op", "content");
        params.put("catid", catid);
        params.put("id", id);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant.pulicUrl, params, new AsyncHttpResponseHandler() {

            /**
             * 网络请求匹配
             */
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                    jsonObject1.getString("thumb");
                    final String time = jsonObject1.getString("inputtime");
                    String jsonresult = jsonObject1.getString("content");
                    String biaot = jsonObject1.getString("title");

                    content.setText(Html.fromHtml(jsonresult, ReviewImgGetter, null));
                    titlet.setText(" " + biaot);
                    detime.setText(time);
                    String xiaotu = getIntent().getStringExtra("xiaotu");
                    String url = Constant.contenturl + "catid=" + catid + "&id=" + id;
                    fenxiang(biaot, url, jsonresult, xiaotu);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(i, s);
            }

            /**
             * 请求失败
             */
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * The arguments are copied into final locals that the click listener captures.
     */
    private void fenxiang(String title, String titleurl, String text, String image_url) {
        final String fxurl = titleurl;
        final String titlef = title;
        final String imag = image_url;
        final String textf = text;
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnekeyShare oks = new OnekeyShare();
                // title标题，微信、QQ和QQ空间等平台使用
                oks.setTitle(titlef);
                // titleUrl QQ和QQ空间跳转链接
                oks.setTitleUrl(fxurl);
                // text是分享文本，所有平台都需要这个字段
                String excerpt = textf.length() > 1 ? textf.substring(1, Math.min(100, textf.length())) : "";
                // The share text is the link followed by characters 1 to 99 of the raw HTML body,
                // tags included. For example, a 250-character body gives 99 characters, "ab" gives
                // "b", and a body of one character or less gives nothing.
                oks.setText("   原文地址:" + fxurl + excerpt + " ...");
                oks.setImageUrl(imag);
                oks.setSite(fxurl);
                oks.setUrl(fxurl);
                // 启动分享GUI
                oks.show(Hot_Details.this);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

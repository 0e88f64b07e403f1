/*
 * Shows a list of articles for whichever of three categories is chosen, with a large image at the
 * top that stands for the list's tenth item. onCreateView wires the views, attaches the adapter,
 * fetches the default category and then checks for a pending push. Each fetch asks the server for
 * the category's list and copies up to ten more items into listdata, which the adapter shows.
 * index and num track how far that copying has got, and flush() or a tab click resets them.
 * Pulling down restarts the category and pulling up appends. Tapping a row, or the image once ten
 * items are loaded, opens Hot_Details with the item's id, time and category.
 */
package home.fragment;

import adapter.OneDayAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import constant.Constant;

import data.Data_;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

/**
 * 首页——————一天一刻界面
 */

public class Home_OneDayHealth extends Fragment {
    private View view;
    private TextView user_time;
    private Button oneday_hot_spot,oneday_health,oneday_special;
    private PullToRefreshListView pull_list;
    private OneDayAdapter adapter;
    /**
     * Holder for the item being built. listInit starts it empty, and each copied item gets a fresh
     * instance before it is added, so rows already in listdata are never overwritten.
     */
    private Data_ data;
    private ImageView userimage;
    private String url1_url2_url3=Constant.video_url_one;
    /**
     * Rows shown by the list. The same list object is kept for the fragment's life and is only
     * cleared and refilled; the row clicks and the image click index into it.
     */
    List<Data_> listdata=new ArrayList<Data_>();
    /**
     * Position in the content array where the next copy starts. After a copy it is set to num, so
     * it also counts the items copied since the last reset.
     */
    private int index = 0;
    /**
     * Exclusive end of the next copy. It is raised by ten while it is a multiple of ten, then cut
     * back to the array length.
     */
    private int num=0;
    /**
     * numble is the catid sent with every list request: 8, 9 and 10 map to the three tabs, and 8 is
     * the default tab.
     */
    private int numble=8;
    private String id="";
    private View one_view_Color1,one_view_Color2,one_view_Color3;
    String title,thumb;
    /**
     * k holds the length of the last content array handled by listRefresh_display.
     */
    int k = 0,x=0;
    boolean flag=true;
    String inputtime="";
    String updatetime="";

    /**
     * Factory taking no arguments; every call builds a new fragment with the default category.
     */
    public static Home_OneDayHealth getInstantiation(){
        return new Home_OneDayHealth();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.home_one_day_health, null);
        // The order matters: listInit needs pull_list from initView, and listRefresh_display ends
        // in setAdapter(), which needs the adapter that listInit creates.
        initView();
        listInit();
        listRefresh_display();
        itemOnclick();
        // The push check runs after the first list request has been issued. It opens its own
        // detail screen and leaves the list's category unchanged.
        jpush();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so each visible period of this
        // fragment is counted as one page view.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
    private void initView() {
        userimage=(ImageView) view.findViewById(R.id.one_day_image);
        pull_list=(PullToRefreshListView)view.findViewById(R.id.pulltorefresh_one_day_list);
        // BOTH turns on pull-down and pull-up, which call the two methods of onRefreshListener2.
        pull_list.setMode(PullToRefreshBase.Mode.BOTH);
        // onRefreshListener2 and onClickListener are field initializers, so they already exist
        // when initView runs.
        pull_list.setOnRefreshListener(onRefreshListener2);
        oneday_hot_spot=(Button)view.findViewById(R.id.oneday_hot_spot);
        oneday_health=(Button)view.findViewById(R.id.oneday_health);
        oneday_special=(Button)view.findViewById(R.id.oneday_special);
        userimage.setOnClickListener(onClickListener);
        oneday_hot_spot.setOnClickListener(onClickListener);
        oneday_health.setOnClickListener(onClickListener);
        oneday_special.setOnClickListener(onClickListener);
        one_view_Color1=view.findViewById(R.id.one_view_Color1);
        one_view_Color2=view.findViewById(R.id.one_view_Color2);
        one_view_Color3=view.findViewById(R.id.one_view_Color3);

    }
    private void listInit() {
        data = new Data_();
        // Each tab click calls listInit again, putting a new adapter over the same listdata
        // object.
        adapter=new OneDayAdapter(getContext(),listdata);
        pull_list.setAdapter(adapter);
    }
    private void flush(){
        // Clearing the rows and zeroing index and num makes the next fetch copy from item 0 again,
        // with num stepping to 10.
        listdata.clear();
        index=0;
        num=0;
    }
    /*加载列表数据，每次追加10条*/
    private  void listRefresh_display(){
        // The category is captured at request time, so onSuccee can compare it with numble when
        // the answer comes back.
        final int catid=numble;
        RequestParams params=new RequestParams();
        // Every request sends the same parameters for a category, so the ten-item paging happens
        // locally against index and num.
        params.put("pagesize","");
        params.put("op","list");
        params.put("catid",String.valueOf(numble));
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                // An answer for a tab that was left while it was on its way is dropped.
                if (catid!=numble)
                    return;
                try {
                    JSONObject jsonObject1=new JSONObject(result);
                    JSONArray jsonArray=jsonObject1.getJSONArray("content");
                    // num grows by ten only while it is a multiple of ten. Once it has been cut to
                    // a shorter array length, such as 25, it stops growing until flush() resets
                    // it.
                    if (num%10==0)
                        num+=10;
                    k=jsonArray.length();
                    // The items from index on are copied up to num, cut back to the array length;
                    // with 25 items the third call copies items 20 to 24.
                    if(index<k){
                        if(num>k)
                            num=k;
                        // The loop counter j is a field, not a local, so after a full copy it
                        // holds the value of num.
                        for(j=index;j<num;j++){
                            JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                            String sysadd = jsonObject2.getString("sysadd");
                            String username = jsonObject2.getString("username");
                            String style = jsonObject2.getString("style");
                            String status = jsonObject2.getString("status");
                            title = jsonObject2.getString("title");
                            String url = jsonObject2.getString("url");
                            String copyfrom = jsonObject2.getString("copyfrom");
                            // updatetime, id, inputtime, title and thumb are fields, so after the
                            // loop they hold the values of the last item copied.
                            updatetime=jsonObject2.getString("updatetime");
                            String thumb_f=jsonObject2.getString("thumb_f");
                            String keywords=jsonObject2.getString("keywords");
                            String listorder=jsonObject2.getString("listorder");
                            id=jsonObject2.getString("id");
                            inputtime=jsonObject2.getString("inputtime");
                            thumb=jsonObject2.getString("thumb");
                            String catid=jsonObject2.getString("catid");
                            String islink=jsonObject2.getString("islink");
                            String posids=jsonObject2.getString("posids");
                            String xiaotu=jsonObject2.getString("xiaotu");
                            String thumb_w=jsonObject2.getString("thumb_w");
                            String typeid=jsonObject2.getString("typeid");
                            String description=jsonObject2.getString("description");
                            // A new Data_ is made for every item, because listdata keeps a
                            // reference to each one added.
                            data=new Data_();
                            data.setSysadd(sysadd);
                            data.setUsername(username);
                            data.setStyle(style);
                            data.setStatus(status);
                            data.setTitle(title);
                            data.setUrl(url);
                            data.setCopyfrom(copyfrom);
                            data.setUpdatetime(updatetime);
                            data.setThumb_f(thumb_f);
                            data.setKeywords(keywords);
                            data.setListorder(listorder);
                            data.setId(id);
                            data.setInputtime(inputtime);
                            data.setThumb(thumb);
                            data.setCatid(catid);
                            data.setIslink(islink);
                            data.setPosids(posids);
                            data.setXiaotu(xiaotu);
                            data.setThumb_w(thumb_w);
                            data.setTypeid(typeid);
                            data.setDescription(description);
                            // The tag follows numble, the catid this answer was asked for; numble
                            // values other than 8, 9 and 10 leave the flag unset.
                            if(String.valueOf(numble).equals("8")) {
                                data.setFlag("热点");
                            }else if(String.valueOf(numble).equals("9")){
                                data.setFlag("养生");
                            }else if(String.valueOf(numble).equals("10")){
                                data.setFlag("专题");
                            }
                            listdata.add(data);
                        }
                        // The next pull-up starts where this copy ended. With 25 items, index goes
                        // 10, 20, 25 over three calls.
                        index=num;
                    }else {
                        // Nothing is left after index: num is brought back to the array length.
                        // With 25 items num stays 25, which is no multiple of 10, so every later
                        // pull-up also falls through here until flush() resets num to 0.
                        int tx=jsonArray.length()-num;
                        num=num+tx;
                        setAdapter(); 
                    }
                    /*将第一页最后一条(第10条)的大图加载出来，点击大图打开的正是这一条*/
                    ImageLoader.getInstance().displayImage(listdata.size()>9?listdata.get(9).getThumb():null,userimage);
                  } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setAdapter() runs after every answer, even when parsing threw, so the refresh
                // indicator always stops. onFailure does the same.
                setAdapter();
            }
            @Override
            public void onFailure(String result) {
                setAdapter();
            }
        });

    }
    private void setAdapter() {
        // notifyDataSetChanged makes the list redraw from listdata. onRefreshComplete hides the
        // pull indicator that the refresh gesture started.
        adapter.notifyDataSetChanged();
        pull_list.onRefreshComplete();
    }
    /**
     * 上下拉刷新事件
     */
    PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            //重新刷新时，要将之前的数据都清空
            flush();
            // flush() comes before the request, so the reload starts again from item 0 on an empty
            // list.
            listRefresh_display();
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pulling up does not reset anything, so the copy continues from index with the next
            // ten items.
            listRefresh_display();
        }
    };
    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oneday_hot_spot://热点
                    //更改点击该选项前，该widget加载的数据
                    one_view_Color1.setBackgroundColor(Color.parseColor("#FFFF000B"));
                    one_view_Color2.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    one_view_Color3.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    if(listdata!=null){
                        listdata.clear();
                    }
                    //获取该条目对应的数据源
                    numble=8;
                    url1_url2_url3=Constant.pulicUrl;
                    //设置数据的适配器
                    listInit();
                    listRefresh_display();
                    // index and num are reset after the request is issued. The paging in onSuccee
                    // uses whatever values they hold when the answer is handled.
                    flush();
                    break;
                case R.id.oneday_health://养生
                    one_view_Color1.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    one_view_Color2.setBackgroundColor(Color.parseColor("#FFFF000B"));
                    one_view_Color3.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    if(pull_list!=null){
                        listdata.clear();
                    }
                    numble=9;
                    url1_url2_url3=Constant.pulicUrl;
                    listInit();
                    listRefresh_display();
                    flush();
                    break;
                case R.id.oneday_special://专题
                    one_view_Color1.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    one_view_Color2.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    one_view_Color3.setBackgroundColor(Color.parseColor("#FFFF000B"));
                    if(listdata!=null){
                        listdata.clear();
                    }
                    numble=10;
                    url1_url2_url3=Constant.pulicUrl;
                    listInit();
                    listRefresh_display();
                    flush();
                    break;
                case R.id.one_day_image:
                    // The != "" comparisons test reference identity, not content.
                    if (listdata.size()>9&&listdata.get(9).getId()!=""&&listdata.get(9).getXiaotu()!=""){
                        // This is the tenth item, the same one whose thumb is shown in the image.
                        String idd=listdata.get(9).getId();
                        String xiaotu=listdata.get(9).getXiaotu();
                        // The extras use the same keys as a row click: time, number (the current
                        // catid), k (the id) and xiaotu.
                        Intent intent=new Intent(getActivity(),Hot_Details.class);
                        intent.putExtra("time",listdata.get(9).getUpdatetime());
                        intent.putExtra("number",""+numble);
                        intent.putExtra("k",idd);
                        intent.putExtra("xiaotu",xiaotu);
                        startActivity(intent);
                        // The category is loaded again from its start, as the tab buttons do.
                        listRefresh_display();
                        flush();
                    }
                    break;

            }
        }
    };
    private  int j=0;
    private void itemOnclick() {
        //点击item事件的监听
        pull_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one because the pull-to-refresh list counts its header
                // row as position 0.
                String idd=listdata.get(position-1).getId();
                String xiaotu=listdata.get(position-1).getXiaotu();
                Intent intent=new Intent(getActivity(),Hot_Details.class);
                intent.putExtra("time",listdata.get(position-1).getUpdatetime());
                intent.putExtra("number",""+numble);
                intent.putExtra("k",idd);
                intent.putExtra("xiaotu",xiaotu);
                startActivity(intent);
            }

        });
    }
    /*极光推送*/
    private void jpush() {
        // The "jpush" file holds at most a pending category name under the "jpush" key. A missing
        // key reads as the empty default, which matches none of the three names.
        SharedPreferences preferences=getActivity().getSharedPreferences("jpush",Context.MODE_PRIVATE);
        if(preferences.getString("jpush","")!=null){
            String jpush=preferences.getString("jpush","");
         if(jpush.equals("热点")){
                 SharedPreferences.Editor editor=preferences.edit();
                 // The whole file is cleared and committed before the fetch, so a push opens its
                 // detail screen only once, even if the view is created again.
                 editor.clear();
                 editor.commit();
                 //要跳转项详情
                listRefresh_display2(8);
             }else  if(jpush.equals("养生")){
                 SharedPreferences.Editor editor=preferences.edit();
                 editor.clear();
                 editor.commit();
                 listRefresh_display2(9);
             }else  if(jpush.equals("专题")){
                 SharedPreferences.Editor editor=preferences.edit();
                 editor.clear();
                 editor.commit();
                 listRefresh_display2(10);
             }
         }
    }
    /**
     * Fetches the push's category and opens the detail screen for the first item only; no "xiaotu"
     * extra is sent, unlike the list click. The list's own category, numble, stays as it is.
     */
    private  void listRefresh_display2(int catid){
        RequestParams params=new RequestParams();
        params.put("pagesize","");
        params.put("op","list");
        params.put("catid",String.valueOf(catid));
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONObject jsonObject1=new JSONObject(result);
                    JSONArray jsonArray=jsonObject1.getJSONArray("content");
                    String idd="",time="";
                    // Only item 0 is read. An empty content array makes getJSONObject throw a
                    // JSONException, which is caught and printed, so nothing opens.
                    for(int j=0;j<1;j++){
                       JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                          idd = jsonObject2.getString("id");
                          time = jsonObject2.getString("updatetime");
                    }
                   // The screen may have closed while the answer was on its way.
                   if(getActivity()==null)
                       return;
                   Intent intent=new Intent(getActivity(),Hot_Details.class);
                   intent.putExtra("time",time);
                   // number carries the catid argument from the push, not numble, so the detail
                   // screen gets the pushed category.
                   intent.putExtra("number",""+catid);
                   intent.putExtra("k",idd);
                   startActivity(intent);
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

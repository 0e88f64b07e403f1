/*
 * Shows a pull-to-refresh list of videos for one of two categories, with a banner image and title
 * picked at random from the loaded items. Each request to Constant.pulicUrl with op video_list
 * returns the category's whole content array. init then appends the next slice of up to ten items
 * to lists, and the shared index and num fields track where that slice starts and ends;
 * VideoAdapter displays lists. Tab buttons, pull-down, pull-up and onResume all go through init,
 * and tab clicks and pull-down first clear lists and reset index and num. Tapping a row or the
 * banner opens PlayTheVideo with that item's video address, id and catid.
 */
package home.fragment;

import adapter.VideoAdapter;

import android.content.Intent;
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

import data.Home_data;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

import view_video.PlayTheVideo;

public class Home_Video_Out extends Fragment {
    public View view;
    private Button video_button_surgery, video_button_institute;
    private View video_view_Color1, video_view_Color2;
    private TextView title;
    private ImageView imageView;
    private VideoAdapter adapter;
    /**
     * Backing list shared with the adapter. Entries are only appended by init's response callback
     * and cleared on tab change or pull-down, and each change is shown through setAdapter.
     */
    private List<Home_data> lists = new ArrayList<>();
    private PullToRefreshListView pullToRefresh_list;
    private Home_data data;
    /**
     * index is the first array position not yet loaded, num is the end of the current slice, and
     * numble is the catid sent with each request: 13 for the surgery tab, 11 for the institute
     * tab.
     */
    private int index = 0, num = 0, numble = 13, k = 0;
    /**
     * Hold the url, id, catid and shipin of the most recently parsed item; rows and the banner
     * read their values from lists instead.
     */
    String url = "", id = "", catid = "", shipin = "";
    /**
     * Tab marker sent as the "KEY" extra on row clicks: "1" for the surgery tab, "2" for the
     * institute tab.
     */
    String key="1";

    public static Home_Video_Out getInstantiation() {
        return new Home_Video_Out();
    }

    /**
     * initView must run before init, because the response callback writes to the title, imageView,
     * adapter and list views that initView looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_video_out, null);
        initView();
        init();
        itemOnclick();
        imageOnclick();
        return view;
    }


    @Override
    public void onResume() {
        // Each resume requests one more page. On first display onCreateView and onResume both call
        // init, so about two pages are requested.
        super.onResume();
        init();
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    /**
     * Looks up the views, wires the refresh and tab listeners, and binds the adapter to lists, so
     * later list changes only need notifyDataSetChanged.
     */
    private void initView() {
        title = view.findViewById(R.id.io);
        imageView = view.findViewById(R.id.video_image);
        pullToRefresh_list = view.findViewById(R.id.pulltorefresh_list);
        pullToRefresh_list.setOnRefreshListener(onRefreshListener2);
        // BOTH enables both pull directions, so both callbacks of onRefreshListener2 can fire.
        pullToRefresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        video_button_surgery = view.findViewById(R.id.video_button_surgery);
        video_button_institute = view.findViewById(R.id.video_button_institute);
        video_button_surgery.setOnClickListener(onClickListener);
        video_button_institute.setOnClickListener(onClickListener);
        video_view_Color1 = view.findViewById(R.id.video_view_Color1);
        video_view_Color2 = view.findViewById(R.id.video_view_Color2);
        data = new Home_data();
        adapter = new VideoAdapter(getContext(), lists);
        pullToRefresh_list.setAdapter(adapter);

    }

    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.video_button_surgery:
                    // The red bar marks the selected tab and the grey bar the other one.
                    video_view_Color1.setBackgroundColor(Color.parseColor("#ff000b"));
                    video_view_Color2.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    // Resetting lists, index and num before changing the category makes the next
                    // response start again from array position 0.
                    lists.clear();
                    numble = 13;
                    index = 0;
                    num = 0;
                    // Two requests load two slices. For example, with 23 items the first callback
                    // adds positions 0 to 9 and the second adds 10 to 19.
                    init();
                    init();
                    key="1";
                    break;
                case R.id.video_button_institute:
                    video_view_Color1.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    video_view_Color2.setBackgroundColor(Color.parseColor("#ff000b"));
                    lists.clear();
                    numble = 11;
                    index = 0;
                    num = 0;
                    init();
                    init();
                    key="2";

                    break;
            }
        }
    };


    private void itemOnclick() {
        pullToRefresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlayTheVideo.class);
                // Subtracting one maps row position 1 to lists.get(0).
                String uri = lists.get(position - 1).getShipin();
                String id_ = lists.get(position - 1).getId();
                String catid = lists.get(position - 1).getCatid();
                intent.putExtra("KEY",key);
                intent.putExtra("uri", uri);
                intent.putExtra("id_", id_);
                intent.putExtra("catid", catid);

                startActivity(intent);


            }
        });
    }

    /**
     * 下拉事件
     */
    PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Same reset as a tab click, but numble is kept, so the current category is reloaded
            // from the start.
            lists.clear();
            index = 0;
            num = 0;
            init();
            init();
        }

        //上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // No reset, so the next response appends the slice after index. With 23 items and
            // index 20, positions 20 to 22 are added.
            init();
        }
    };

    /**
     * 网络请求
     */
    private void init() {

        RequestParams params = new RequestParams();
        params.put("op", "video_list");
        params.put("catid", String.valueOf(numble));
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    // num only advances when it sits on a multiple of ten. After the array length
                    // has capped it, for example at 23, it stays put, and the else branch then
                    // finds nothing left.
                    if (num % 10 == 0) {
                        num = num + 10;
                    }
                    // The items from index on are added up to num, cut back to the array length,
                    // so a short final page comes in whole.
                    if (index < jsonArray.length()) {
                        if (num > jsonArray.length()) {
                            num = jsonArray.length();
                        }
                        // Copies array positions index to num-1 into new Home_data objects, so
                        // every list entry is a separate object.
                        for (int j = index; j < num; j++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                            String title = jsonObject2.getString("title");
                            String thumb = jsonObject2.getString("thumb");
                            String keywords = jsonObject2.getString("keywords");
                            url = jsonObject2.getString("url");
                            String updatetime = jsonObject2.getString("updatetime");
                            shipin = jsonObject2.getString("shipin");
                            String xiaotu = jsonObject2.getString("xiaotu");
                            id = jsonObject2.getString("id");
                            catid = jsonObject2.getString("catid");
                            data = new Home_data();
                            data.setId(id);
                            data.setCatid(catid);
                            data.setTitle(title);
                            data.setUpdatetime(updatetime);
                            data.setXiaotu(xiaotu);
                            data.setShipin(shipin);
                            data.setThumb(thumb);
                            data.setKeywords(keywords);
                            data.setUrl(url);
                            lists.add(data);

                        }
                        // The next call resumes here. For example, after adding positions 10 to
                        // 19, index becomes 20.
                        index = num;
                        Random random = new Random();
                       // A random pick among the first seven loaded items, or fewer if fewer are
                       // loaded.
                       j = random.nextInt(Math.min(7, lists.size()));
                        ImageLoader.getInstance().displayImage(lists.get(j).getThumb(), imageView);
                        // The loop's local title strings are out of scope here, so this call
                        // reaches the TextView field.
                        title.setText(lists.get(j).getTitle());

                    } else {
                        // Nothing is left after index, and index_ is zero or negative here. For
                        // example, with a length of 23 and num of 30, it is -7, so num becomes 23.
                        int index_ = jsonArray.length() - num;
                        num = num + index_;
                        // setAdapter runs here and again after the try block, so an exhausted list
                        // still refreshes and ends the pull animation.
                        setAdapter();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key stops parsing at that item. Items already
                    // added stay in lists.
                    e.printStackTrace();
                }
                setAdapter();
            }

            @Override
            public void onFailure(String result) {
                // On failure the list is only redrawn and the refresh spinner stopped; index and
                // num are left unchanged.
                setAdapter();
            }
        });


    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // Redraws the list from lists and ends any running pull-to-refresh animation.
        adapter.notifyDataSetChanged();
        pullToRefresh_list.onRefreshComplete();
    }



    /**
     * This is the list index shown in the banner. It is set by the random pick in init and read
     * when the banner is clicked, which does nothing while that item is not loaded.
     */
    int j=0;
    private void imageOnclick(){
       imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (j >= lists.size()) {
                   return;
               }
               Intent intent = new Intent(getActivity(), PlayTheVideo.class);
               // Unlike a row click, no "KEY" extra is sent from the banner.
               intent.putExtra("uri", lists.get(j).getShipin());
               intent.putExtra("id_", lists.get(j).getId());
               intent.putExtra("catid", lists.get(j).getCatid());

               startActivity(intent);
           }
       });
    }


}

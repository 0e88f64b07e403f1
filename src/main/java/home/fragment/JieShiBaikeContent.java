/*
 * Shows a paged list of articles for one category, taken from the catid extra, and opens a detail
 * screen when a row is tapped. onCreate binds the views, hooks the pull-up listener, titles the
 * page for catid 54 or 55, builds the adapter over the shared list and then makes the first
 * request. Every request fetches the whole category, and listRefresh_display appends only the next
 * slice of up to ten items, tracked by index and num, so repeated pulls reveal the array ten rows
 * at a time. setAdapter ends each round by refreshing the adapter and closing the pull indicator.
 */
package home.fragment;

import adapter.OneDayAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import data.Data_;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

public class JieShiBaikeContent extends Activity {
    private PullToRefreshListView listView;
    private TextView jieshi_title_id;
    private Data_ data;
    /**
     * Backing list for the adapter; rows are only ever appended, so loaded pages stay in place and
     * click positions index straight into it.
     */
    private List<Data_> list = new ArrayList();
    /**
     * The category id from the launching intent; it goes into every request, picks the page title
     * and row flag, and is forwarded to the detail screen.
     */
    private String numble = "";
    private OneDayAdapter adapter;
    /**
     * num is the exclusive end of the slice to show, index the start of the next slice and k the
     * array length from the last response; all start at zero so the first response shows items 0
     * to 9.
     */
    private int num = 0, k = 0, index = 0;

    /**
     * These five hold the values of the last item parsed, since the loop overwrites them for each
     * row.
     */
    private String updatetime = "";
    private String inputtime = "";
    private String id = "";
    private String thumb = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jieshibingkuconten);
        jieshi_title_id= (TextView) findViewById(R.id.jieshi_title_id);
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_jieshibingkulist);
        // Only pulling up from the bottom is enabled, so loading more is the single gesture; both
        // callbacks below still run the same request.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(onRefreshListener2);
        // Expects the catid extra; ids other than 54 and 55 keep the layout's own title.
        numble = getIntent().getStringExtra("catid");
        if (numble.equals("54")) {
            jieshi_title_id.setText("同病相怜");
        }else if(numble.equals("55")){
            jieshi_title_id.setText("能不能吃");
        }
               // The adapter must exist before listRefresh_display runs, because the response
               // handler notifies it.
               init();
        itemOnclick();
        listRefresh_display();
    }

    private void init() {
        data = new Data_();
        // The adapter holds the same list instance the response handler appends to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new OneDayAdapter(JieShiBaikeContent.this, list);
        listView.setAdapter(adapter);
    }

    PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            listRefresh_display();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            listRefresh_display();
        }
    };

    private void asynchronousData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    listRefresh_display();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Requests the category's full list with op=list and an empty pagesize, then appends at most
     * ten new rows from it. Each response is read from the top of the array, and the items before
     * index are skipped.
     */
    private void listRefresh_display() {
        RequestParams params = new RequestParams();
        params.put("pagesize", "");
        params.put("op", "list");
        params.put("catid", numble);
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    JSONArray jsonArray = jsonObject1.getJSONArray("content");

                    // num grows by ten only while it is a multiple of ten; once it has been cut to
                    // a shorter array length such as 25, it stays there and later calls take the
                    // else branch.
                    if (num % 10 == 0) {
                        num += 10;
                    }
                    k = jsonArray.length();
                    // Example: with 25 items, calls add items 0-9, then 10-19. The third call sets
                    // num to 30, cuts it back to 25 and adds 20-24; with 5 items the first call
                    // adds all five.
                    if (index < k) {
                        if (num > k) {
                            num = k;
                        }
                        // Each row is copied into a fresh Data_ so earlier list entries keep their
                        // values; getString throws JSONException if any of these keys is missing.
                        for (int j = index; j < num; j++) {

                            JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                            String sysadd = jsonObject2.getString("sysadd");
                            String username = jsonObject2.getString("username");
                            String style = jsonObject2.getString("style");
                            String status = jsonObject2.getString("status");
                            title = jsonObject2.getString("title");
                            String url = jsonObject2.getString("url");
                            String copyfrom = jsonObject2.getString("copyfrom");
                            updatetime = jsonObject2.getString("updatetime");
                            String thumb_f = jsonObject2.getString("thumb_f");
                            String keywords = jsonObject2.getString("keywords");
                            String listorder = jsonObject2.getString("listorder");
                            id = jsonObject2.getString("id");
                            inputtime = jsonObject2.getString("inputtime");
                            thumb = jsonObject2.getString("thumb");
                            String catid = jsonObject2.getString("catid");
                            String islink = jsonObject2.getString("islink");
                            String posids = jsonObject2.getString("posids");
                            String xiaotu = jsonObject2.getString("xiaotu");
                            String thumb_w = jsonObject2.getString("thumb_w");
                            String typeid = jsonObject2.getString("typeid");
                            String description = jsonObject2.getString("description");
                            data = new Data_();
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
                            // The flag mirrors the page title for catid 54 and 55; for other ids
                            // it is left unset.
                            if (numble.equals("54")) {
                                data.setFlag("同病相怜");
                            }else if(numble.equals("55")){
                                data.setFlag("能不能吃");
                            }
                            list.add(data);
                        }
                        // The next call starts where this slice ended, e.g. index becomes 10 after
                        // the first page of ten.
                        index = num;
                    } else {
                        // Nothing is left after index, and tx is zero or negative, so this pulls num
                        // back to the array length.
                        int tx = jsonArray.length() - num;
                        num += tx;
                        setAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a JSON error as well, so the pull indicator is closed even when
                // parsing stops.
                setAdapter();
            }

            @Override
            public void onFailure(String err) {
                // A failed request adds nothing but still closes the pull indicator so the user
                // can pull again.
                setAdapter();
            }
        });
    }

    /**
     * Called when a request ends; onRefreshComplete takes the pull-to-refresh list out of its
     * refreshing state.
     */
    private void setAdapter() {
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    private void itemOnclick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts one row before the data, so it is shifted down by one to index
                // list.
                String idd = list.get(position - 1).getId();
                Intent intent = new Intent(JieShiBaikeContent.this, Hot_Details.class);
                intent.putExtra("time", list.get(position - 1).getUpdatetime());
                intent.putExtra("number", numble);
                // The item id travels under the key k and the category under number, next to the
                // item's updatetime.
                intent.putExtra("k", idd);
                intent.putExtra("wellalio","wellalio");
                startActivity(intent);
            }
        });
    }
}

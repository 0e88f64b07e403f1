/*
 * Article list for one disease category: the catid extra is sent as op=list, each item of the
 * response's content array becomes a Data_ row, and the adapter is refreshed once the array is
 * read. The ListView and adapter share one backing list, so appending and notifying is enough to
 * show rows. Tapping a row opens Hot_Details with that row's id, catid and thumbnail value.
 */
package wellalio;

import adapter.JieShiBingKuAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import data.Data_;

import home.fragment.Hot_Details;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

public class ShengJieShi extends Activity {
    private ListView list_s;
    private Data_ data_;
    private JieShiBingKuAdapter adapter;
    private List<Data_> lists = new ArrayList<Data_>();
    /**
     * The default 28 is replaced in setdata by the catid extra before any request is made.
     */
    private String catid="28";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shengjishi);
        initView();
        setdata();
        listViewOnclick();
    }



    /**
     * The adapter is bound to the still-empty list here, so setdata must run after this to have an
     * adapter to notify.
     */
    private void initView() {
        list_s = (ListView) findViewById(R.id.list_s);
        data_ = new Data_();
        adapter = new JieShiBingKuAdapter(lists, getApplicationContext());
        list_s.setAdapter(adapter);
    }

    private void setdata() {
        catid=getIntent().getStringExtra("catid");
        RequestParams params = new RequestParams();
        //上传接口参数
        params.put("op", "list");
        params.put("catid", catid);
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    // Each item's fields are all read before its Data_ is built, so an item
                    // missing any key is not added and the loop ends there.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                        String id = jsonObject2.getString("id");
                        // This local catid shadows the field and holds the item's own category
                        // from the response.
                        String catid = jsonObject2.getString("catid");
                        String title = jsonObject2.getString("title");
                        String xiaotu = jsonObject2.getString("xiaotu");
                        String keywords = jsonObject2.getString("keywords");
                        String description = jsonObject2.getString("description");
                        String thumb_f = jsonObject2.getString("thumb_f");
                        String updatetime = jsonObject2.getString("updatetime");
                        data_ = new Data_();
                        // The title is also stored as bingkuname, the only name field set on the
                        // rows JieShiBingKu passes to the same adapter.
                        data_.setBingkuname(title);
                        data_.setXiaotu(xiaotu);
                        data_.setCatid(catid);
                        data_.setId(id);
                        data_.setTitle(title);
                        data_.setKeywords(keywords);
                        data_.setDescription(description);
                        data_.setThumb_f(thumb_f);
                        data_.setUpdatetime(updatetime);
                        lists.add(data_);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after a JSON error too, so the rows added so far are shown.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result) {

            }
        });

    }

    private void listViewOnclick() {
        list_s.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ShengJieShi.this, Hot_Details.class);
                // position indexes lists directly; the three extras are the item's own values from
                // the response.
                intent.putExtra("id",lists.get(position).getId());
                intent.putExtra("catid",lists.get(position).getCatid());
                intent.putExtra("xiaotu",lists.get(position).getXiaotu());
                startActivity(intent);
            }
        });
    }
}

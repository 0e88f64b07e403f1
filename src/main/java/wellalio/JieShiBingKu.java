/*
 * Disease catalogue screen with three tabs, each a clickable layout paired with an indicator bar.
 * A tab click colours its bar red and the others grey, then rebuilds the shared lists with that
 * tab's fixed names and category ids and binds a new adapter. Tapping a row opens ShengJieShi with
 * the row's catid, which drives that screen's list request. onCreate loads the first tab's six
 * entries so the list is filled before any click.
 */
package wellalio;

import adapter.JieShiBingKuAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.elnelor.fentavio.R;

import data.Data_;

import java.util.ArrayList;
import java.util.List;

public class JieShiBingKu extends Activity {
    private ListView listV;
    /**
     * The rows currently shown; each init method appends to it and then rebinds it, so the click
     * handler clears it to replace a tab's contents.
     */
    private List<Data_> lists = new ArrayList<Data_>();
    private JieShiBingKuAdapter adapter;
    private Data_ data_;
    private ArrayAdapter arrayAdapter;
    /**
     * miniao, gandan and qita are the three tab layouts, and the matching _view fields are their
     * indicator bars.
     */
    private LinearLayout miniao, gandan, qita;
    private View miniao_view, gandan_view, qita_view;
    private String[] data = {"肾结石",
            "输尿管结石",
            "尿道结石",
            "膀胱结石",
            "前列腺结石",
            "精囊结石",

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jieshibingku);
        initView();
        init();
        listOnclick();


    }


    private void initView() {
        listV = (ListView) findViewById(R.id.jieshi_list);
        miniao = (LinearLayout) findViewById(R.id.jieshi_1);
        gandan = (LinearLayout) findViewById(R.id.jieshi_2);
        qita = (LinearLayout) findViewById(R.id.jieshi_3);
        miniao.setOnClickListener(onClickListener);
        gandan.setOnClickListener(onClickListener);
        qita.setOnClickListener(onClickListener);
        miniao_view = findViewById(R.id.jieshi_view_1);
        gandan_view = findViewById(R.id.jieshi_view_2);
        qita_view = findViewById(R.id.jieshi_view_3);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jieshi_1:
                    // The chosen tab's bar turns red (#ff0004) and the other two grey (#7a7a7a).
                    miniao_view.setBackgroundColor(Color.parseColor("#ff0004"));
                    gandan_view.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    qita_view.setBackgroundColor(Color.parseColor("#7a7a7a"));

                    // After these three calls the list holds this tab's six entries exactly once:
                    // the first call appends, clear empties the list, and the second call fills it
                    // again.
                    init();
                    lists.clear();
                    init();
                    break;
                case R.id.jieshi_2:
                    miniao_view.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    gandan_view.setBackgroundColor(Color.parseColor("#ff0004"));
                    qita_view.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    // Same sequence for the second tab, leaving its three entries with catids 34
                    // to 36.
                    init1();
                    lists.clear();
                    init1();
                    break;
                case R.id.jieshi_3:
                    miniao_view.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    gandan_view.setBackgroundColor(Color.parseColor("#7a7a7a"));
                    qita_view.setBackgroundColor(Color.parseColor("#ff0004"));
                    // Same sequence for the third tab, leaving its four entries with catids 37 to
                    // 40.
                    init2();
                    lists.clear();
                    init2();

                    break;
            }
        }
    };

    /**
     * First tab: six entries with catids 28 to 33, each in its own Data_ so the list entries stay
     * distinct. A new adapter is built and set on every call.
     */
    private void init() {
        data_ = new Data_();

        data_.setBingkuname("肾结石");
        data_.setCatid("28");
        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("输尿管结石");
        data_.setCatid("29");
        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("尿道结石");
        data_.setCatid("30");

        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("膀胱结石");
        data_.setCatid("31");

        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("前列腺结石");
        data_.setCatid("32");

        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("精囊结石");
        data_.setCatid("33");
        lists.add(data_);
        adapter = new JieShiBingKuAdapter(lists, getApplicationContext());
        listV.setAdapter(adapter);
    }

    /**
     * Second tab: three entries, catids 34 to 36, appended to lists and bound through a new
     * adapter.
     */
    private void init1() {
        data_ = new Data_();
        data_.setBingkuname("胆囊结石");
        data_.setCatid("34");
        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("胆总管结石");
        data_.setCatid("35");

        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("肝内胆管结石");
        data_.setCatid("36");

        lists.add(data_);
        adapter = new JieShiBingKuAdapter(lists, getApplicationContext());
        listV.setAdapter(adapter);
    }

    /**
     * Third tab: four entries, catids 37 to 40, appended and bound the same way.
     */
    private void init2() {
        data_ = new Data_();
        data_.setBingkuname("肾积水");
        data_.setCatid("37");
        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("肾囊肿");
        data_.setCatid("38");

        lists.add(data_);
        data_ = new Data_();
        data_.setBingkuname("胆囊炎");
        data_.setCatid("39");

        lists.add(data_);
        data_ = new Data_();
        data_.setCatid("40");
        data_.setBingkuname("胰腺炎");
        lists.add(data_);
        adapter = new JieShiBingKuAdapter(lists, getApplicationContext());
        listV.setAdapter(adapter);

    }

    private void listOnclick() {

        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(JieShiBingKu.this,ShengJieShi.class);
                // No header is added to listV, so position indexes lists directly; the catid
                // string is what ShengJieShi sends in its request.
                intent.putExtra("catid",lists.get(position).getCatid());
                startActivity(intent);
            }
        });
    }


}

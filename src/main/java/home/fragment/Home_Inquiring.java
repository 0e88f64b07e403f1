/*
 * Home tab with shortcut tiles and a three-slide poster of advertisements fetched from the server.
 * When a network is available, onCreateView starts three list requests, one per advertisement
 * category. Each callback stores the chosen item's thumb, updatetime and id in its own fields and
 * then calls answered(). The shared answers counter makes the handler build the poster only after
 * all three requests have replied, by success or failure, and slide position keeps image order in
 * step with the ids that onAdvertisingClick sends. Without a network nothing is requested and the
 * imm panel is shown instead.
 */
package home.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.example.elnelor.fentavio.YuyueActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import constant.Constant;

import data.Data_;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

import view.AdvertisingClick;
import view.AdvertisingView;

import dorvarix.MainActivity;

import obtefen.HuangZiNeng;
import obtefen.LiGuangRong;
import obtefen.LiuHongChun;
import obtefen.MiLei;
import obtefen.WangZeBiao;

public class Home_Inquiring extends Fragment implements AdvertisingClick {

    private View view;
    private RelativeLayout inquiring_help, inquiring_call, yuyue, im, imm;
    private LinearLayout milei_, liuhongchun, liguangrong, huangzineng, jiangzebiao;
    private AdvertisingView posterView;
    /**
     * Image URLs handed to the poster, rebuilt in posterView in advertisement order 1, 2, 3.
     */
    private List<String> data = new ArrayList<String>();
    private List<Data_> list = new ArrayList<Data_>();
    private Data_ data_;
    /**
     * Filled by the first advertisement's callback; the fields stay empty strings when the request
     * fails or its reply cannot be parsed, and the poster and click extras then use those empty
     * values.
     */
    private String image1 = "", id1 = "", updatetime1 = "";
    /**
     * Server category ids for advertisements 1 to 3; onAdvertisingClick repeats the same values 8,
     * 9 and 10 as literal strings.
     */
    private int number1 = 8, number2 = 9, number3 = 10;
    /**
     * Position in each reply's content array to read. At 0 the first list item is used, and an
     * empty array throws JSONException inside the callback.
     */
    private int index1 = 0, index2 = 0, index3 = 0;
    private String image2 = "", id2 = "", updatetime2 = "";
    private String image3 = "", id3 = "", updatetime3 = "";
    /** How many of the three advertisement requests have been answered. */
    private int answers = 0;

    public static Home_Inquiring getInstantiation() {
        return new Home_Inquiring();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_inquiring, null);
        initView();
        // Any available active network counts here, whatever its type.
        if (isNetworkConnected(getContext())) {
            Toast.makeText(getContext(),"WIFI已连接,请放心使用",Toast.LENGTH_SHORT).show();
            imm.setVisibility(View.GONE);
            // Reset before the three requests start, so that answered() counts to three for this
            // view.
            answers = 0;
            loadAdvertisement1();
            loadAdvertisement2();
            loadAdvertisement3();
        } else {
            // Offline: no requests are made, so answered() never reaches three and the poster is
            // never built.
            im.setVisibility(View.GONE);
            imm.setVisibility(View.VISIBLE);
        }
        return view;
    }

    // Builds the poster once the three advertisement requests have been answered
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message content is ignored; any message just triggers the poster build. A
            // Handler built with no Looper argument runs this on the looper of the thread that
            // created the fragment.
            posterView();
            super.handleMessage(msg);
        }
    };

    private void answered() {
        // Pre-increment: the third answer, whichever request it comes from, makes answers 3 and
        // sends exactly one message; any further calls push the count past 3 and send nothing.
        if (++answers == 3) {
            handler.sendEmptyMessage(0);
        }
    }

    private void initView() {
        im = (RelativeLayout) view.findViewById(R.id.imx);
        imm = (RelativeLayout) view.findViewById(R.id.imm);
        inquiring_help = (RelativeLayout) view.findViewById(R.id.inquiring_help);
        inquiring_call = (RelativeLayout) view.findViewById(R.id.inquiring_call);
        yuyue = (RelativeLayout) view.findViewById(R.id.yuyue);
        inquiring_help.setOnClickListener(onClickListener);
        inquiring_call.setOnClickListener(onClickListener);
        yuyue.setOnClickListener(onClickListener);
        milei_ = (LinearLayout) view.findViewById(R.id.milei_);
        liuhongchun = (LinearLayout) view.findViewById(R.id.liuhongchun);
        liguangrong = (LinearLayout) view.findViewById(R.id.liguangrong);
        huangzineng = (LinearLayout) view.findViewById(R.id.huangzineng);
        jiangzebiao = (LinearLayout) view.findViewById(R.id.jiangzebiao);
        milei_.setOnClickListener(onClickListener);
        liuhongchun.setOnClickListener(onClickListener);
        liguangrong.setOnClickListener(onClickListener);
        huangzineng.setOnClickListener(onClickListener);
        jiangzebiao.setOnClickListener(onClickListener);
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tile opens its own screen with a distinct request code; onActivityResult only
            // passes those results on to the superclass.
            if (v.getId() == R.id.inquiring_help) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivityForResult(intent, 8);
            } else if (v.getId() == R.id.inquiring_call) {
                // ACTION_CALL places the call directly instead of opening the dialer, and the
                // platform allows this only with the call-phone permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "01000000000"));
                startActivity(intent);
            } else if (v.getId() == R.id.yuyue) {
                Intent intent = new Intent(getActivity(), YuyueActivity.class);
                startActivityForResult(intent, 7);
            } else if (v.getId() == R.id.milei_) {
                Intent intent = new Intent(getActivity(), MiLei.class);
                startActivityForResult(intent, 20);
            } else if (v.getId() == R.id.liuhongchun) {
                Intent intent = new Intent(getActivity(), LiuHongChun.class);
                startActivityForResult(intent, 21);
            } else if (v.getId() == R.id.liguangrong) {
                Intent intent = new Intent(getActivity(), LiGuangRong.class);
                startActivityForResult(intent, 22);
            } else if (v.getId() == R.id.huangzineng) {
                Intent intent = new Intent(getActivity(), HuangZiNeng.class);
                startActivityForResult(intent, 23);
            } else if (v.getId() == R.id.jiangzebiao) {
                Intent intent = new Intent(getActivity(), WangZeBiao.class);
                startActivityForResult(intent, 24);
            }
        }
    };

    @Override
    public void onAdvertisingClick(int position) {
        Intent intent2 = new Intent(getActivity(), Hot_Details.class);
        if (position == 0) {
            intent2.putExtra("time", updatetime1);
            intent2.putExtra("number", "8");
            intent2.putExtra("id", id1);
            intent2.putExtra("flag", "flag");
        } else if (position == 1) {
            intent2.putExtra("time", updatetime2);
            intent2.putExtra("number", "9");
            intent2.putExtra("id", id2);
            intent2.putExtra("flag", "flag");
        } else if (position == 2) {
            intent2.putExtra("time", updatetime3);
            intent2.putExtra("number", "10");
            intent2.putExtra("id", id3);
            intent2.putExtra("flag", "flag");
        }
        startActivity(intent2);
    }

    private void getDoctor(int index) {
        Intent intent = new Intent(getActivity(), Hot_Details.class);
        intent.putExtra("k", String.valueOf(index));
        intent.putExtra("flags", "flags");
        intent.putExtra("ys", "ys");
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    private void loadAdvertisement1() {
        RequestParams params = new RequestParams();
        params.put("pagesize", "");
        params.put("op", "list");
        params.put("catid", String.valueOf(number1));
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result)
                            .getJSONArray("content");
                    // index1 is 0, so for a reply shaped {content:[{thumb, updatetime, id}, ...]}
                    // the first entry's three strings are kept.
                    JSONObject jsonObject11 = jsonArray.getJSONObject(index1);
                    image1 = jsonObject11.getString("thumb");
                    updatetime1 = jsonObject11.getString("updatetime");
                    id1 = jsonObject11.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try, so a parse failure still counts as an answer; otherwise
                // the poster would never be built.
                answered();
            }

            @Override
            public void onFailure(String result) {
                // A failed request also counts as an answer, and this advertisement's fields keep
                // their previous values.
                answered();
            }
        });
    }

    private void loadAdvertisement2() {
        RequestParams params = new RequestParams();
        params.put("pagesize", "");
        params.put("op", "list");
        params.put("catid", String.valueOf(number2));
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result)
                            .getJSONArray("content");
                    // Same parsing as advertisement 1, writing the second set of fields.
                    JSONObject jsonObject11 = jsonArray.getJSONObject(index2);
                    image2 = jsonObject11.getString("thumb");
                    updatetime2 = jsonObject11.getString("updatetime");
                    id2 = jsonObject11.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                answered();
            }

            @Override
            public void onFailure(String result) {
                answered();
            }
        });
    }

    private void loadAdvertisement3() {
        RequestParams params = new RequestParams();
        params.put("pagesize", "");
        params.put("op", "list");
        params.put("catid", String.valueOf(number3));
        HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {
            @Override
            public void onSuccee(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result)
                            .getJSONArray("content");
                    JSONObject jsonObject11 = jsonArray.getJSONObject(index3);
                    image3 = jsonObject11.getString("thumb");
                    updatetime3 = jsonObject11.getString("updatetime");
                    id3 = jsonObject11.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                answered();
            }

            @Override
            public void onFailure(String result) {
                answered();
            }
        });
    }

    private void posterView() {
        // The poster view is looked up here, once all three answers are in, rather than in
        // initView.
        posterView = (AdvertisingView) view.findViewById(R.id.homePoster);
        // Cleared first so that a rebuild does not append to earlier entries; the three adds fix
        // slide positions 0 to 2, which onAdvertisingClick relies on.
        data.clear();
        data.add(image1);
        data.add(image2);
        data.add(image3);
        posterView.setData(data, this, false, 3);
    }
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}

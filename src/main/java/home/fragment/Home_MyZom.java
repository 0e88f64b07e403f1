/*
 * Profile tab that shows the user's head portrait and name line, with tiles that open XiTongShezi,
 * ShiRenYiShen, Yijianfankui or a share sheet. Screens opened with startActivityForResult report
 * back through onActivityResult. Its result code decides whether the header shows a downloaded
 * image with name and place, the stored phone number, or the not-logged-in defaults. portraits()
 * downloads the image and writes both image and name only when the download succeeds.
 */
package home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.CallBackByte;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.elnelor.fentavio.R;
import com.example.elnelor.fentavio.XiTongShezi;
import com.umeng.analytics.MobclickAgent;

import utility_Package.HttpRquest;

import obtefen.ShiRenYiShen;

public class Home_MyZom extends Fragment {

    private View view;
    private ImageView touxiang;
    private TextView name;
    private RelativeLayout tuijian, wodeshiren, shoucang, shezi, yijian, sz;

    public static Home_MyZom getInstantiation() {
        return new Home_MyZom();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_my_zoe, null);
        initView();
        return view;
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

    private void initView() {
        name = (TextView) view.findViewById(R.id.username);
        touxiang = (ImageView) view.findViewById(R.id.usertouxiang);
        tuijian = (RelativeLayout) view.findViewById(R.id.tuijian);
        wodeshiren = (RelativeLayout) view.findViewById(R.id.wodeshiren);
        shezi = (RelativeLayout) view.findViewById(R.id.shezi);
        yijian = (RelativeLayout) view.findViewById(R.id.yijian);
        // sz looks up the same id as shezi, so both fields hold the same view, and the second
        // setOnClickListener sets the same listener again.
        sz = (RelativeLayout) view.findViewById(R.id.shezi);
        sz.setOnClickListener(onclick);
        tuijian.setOnClickListener(onclick);
        wodeshiren.setOnClickListener(onclick);
        shezi.setOnClickListener(onclick);
        yijian.setOnClickListener(onclick);
    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.shezi) {
                Intent in = new Intent(getActivity(), XiTongShezi.class);
                startActivityForResult(in, 1);
            } else if (v.getId() == R.id.wodeshiren) {
                Intent intent = new Intent(getActivity(), ShiRenYiShen.class);
                startActivityForResult(intent, 55);
            } else if (v.getId() == R.id.yijian) {
                Intent i = new Intent(getActivity(), Yijianfankui.class);
                startActivityForResult(i, 80);
            } else if (v.getId() == R.id.tuijian) {
                // Share sheet filled with a fixed title, text, image and link; nothing from the
                // user's data is included.
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("结石掌中宝");
                oks.setTitleUrl("http://www.wandoujia.com/apps/com.example.medical.investment.management");
                oks.setText("http://www.wandoujia.com/apps/com.example.medical.investment.management  得了结石病再也不用愁了，《结石掌中宝》集预防，问诊，预约挂号为一体，时刻关注您的健康。");
                oks.setImageUrl("http://app.example/uploads/2015/1124/20151124034242598.png");
                oks.setSite("结石掌中宝");
                oks.setUrl("http://www.wandoujia.com/apps/com.example.medical.investment.management");
                oks.show(getActivity());
            }
        }
    };
    /**
     * Last image URL and province and city received from a result with code 1.
     */
    String image1 = "", province = "", city = "";

    public void portraits(String image, final String mingzhi, final String dizhi) {
        // The name text is updated inside the success callback, so a failed download leaves both
        // image and name unchanged.
        HttpRquest.getrquestImage(image, null, new CallBackByte() {

            @Override
            public void onSuccee(Bitmap result) {
                touxiang.setImageBitmap(result);
                // With mingzhi A and dizhi B, the line reads A, two tabs, then (B);
                // onActivityResult passes city as mingzhi and province as dizhi.
                name.setText(mingzhi + "\t\t(" + dizhi + ")");
            }

            @Override
            public void onFailure(Bitmap result) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0, the platform's cancel code, leaves the header untouched.
        if (resultCode != 0) {
            if (resultCode == 1) {
                // data must be non-null for result code 1, and the header changes only when an
                // image1 extra is present.
                if (data.getStringExtra("image1") != null) {
                    image1 = data.getStringExtra("image1");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    portraits(image1, city, province);
                }
            } else if (resultCode == 8) {
                // Reads userPhone from the private user preferences; when the value is absent, the
                // label shows an empty number.
                SharedPreferences myPref = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                String userPhone = myPref.getString("userPhone", "");
                name.setText("用户 ：" + userPhone);
            } else if (resultCode == 5) {
                SharedPreferences myPref = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                touxiang.setImageResource(R.mipmap.btn_headportrait);
                name.setText(myPref.getString("userPhone", ""));
            } else if (requestCode == 80 || resultCode == 33) {
            } else {
                // Reached for any other non-zero code, unless the request was 80 or the code is
                // 33, in which case the header is left as it is. For example, RESULT_OK (-1)
                // coming back from XiTongShezi resets to the default image and the not-logged-in
                // text.
                touxiang.setImageResource(R.mipmap.btn_headportrait);
                name.setText("未登陆");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

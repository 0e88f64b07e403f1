/*
 * Shows one profile screen: a portrait decoded from a mipmap, a toggle button backed by
 * preferences, and a button that starts MainActivity. The toggle state is "WangZeBiao" under key
 * "name" in the private preferences file "W". ShiRenYiShen checks that file when deciding whether
 * to show this profile's row. onCreate applies the stored state to the button background, and
 * onClick flips the state and background together.
 */
package obtefen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.elnelor.fentavio.R;

import dorvarix.MainActivity;

public class WangZeBiao extends Activity implements View.OnClickListener {
	private ImageView wangzhixun,wangguanzhu,wangzebiao_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangzebiao);
		wangzebiao_=(ImageView)findViewById(R.id.wangzebiao_);
		wangguanzhu=(ImageView)findViewById(R.id.wangguanzhu);
		wangzhixun=(ImageView)findViewById(R.id.wangzhixun);
		wangguanzhu.setOnClickListener(this);
		wangzhixun.setOnClickListener(this);
		Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_wangzebiao);
		Bitmap bitmap=Touxiangutile.toBitmap(big);
		wangzebiao_.setImageBitmap(bitmap);
		SharedPreferences sharedPreferences=getSharedPreferences("W", MODE_PRIVATE);
		// An empty default stands for unset, so the button starts pressed only after a set tap has
		// been committed.
		if (sharedPreferences.getString("name", "").equals("WangZeBiao")) {
			wangguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.wangguanzhu) {
			SharedPreferences sharedPreferences=getSharedPreferences("W", MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			// Example: from unset, a tap stores "WangZeBiao" and shows btn_attention_pre; a second
			// tap matches, shows btn_attention and clears "W".
			if (sharedPreferences.getString("name", "").equals("WangZeBiao")) {
				wangguanzhu.setBackgroundResource(R.drawable.btn_attention);
				// clear() drops all keys in "W", so "name" reads back as "" until the next set
				// tap.
				editor.clear();
				editor.commit();
			}else{
				editor.putString("name", "WangZeBiao");
				editor.commit();
				wangguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
			}
		}else if (v.getId()==R.id.wangzhixun) {
			// A plain intent with default flags starts MainActivity on top of this profile.
			Intent intent=new Intent(WangZeBiao.this, MainActivity.class);
			startActivity(intent);
		}
	}
}

/*
 * Lists the profiles whose flag is set and opens the matching profile screen when a row is tapped.
 * onCreate binds five portraits and five row layouts. Visibility() then reads the five private
 * preference files "M", "L", "Li", "H" and "W", the same files each profile screen writes. It
 * reveals a row only when that file's "name" holds the profile's exact marker string. Because
 * onStop finishes the activity, the list is built once per launch and is not refreshed while it is
 * open.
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
import android.widget.LinearLayout;

import com.example.elnelor.fentavio.R;

public class ShiRenYiShen extends Activity implements View.OnClickListener {
	private ImageView s_milei,s_liuhongchun,s_liguangrong,s_huangzineng,s_wangzebiao;
	private LinearLayout s_mi,s_liu,s_li,s_huang,s_wang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shirenyishe);
		s_milei=(ImageView)findViewById(R.id.s_milei);
		s_liuhongchun=(ImageView)findViewById(R.id.s_liuhongchun);
		s_liguangrong=(ImageView)findViewById(R.id.s_liguangrong);
		s_huangzineng=(ImageView)findViewById(R.id.s_huangzineng);
		s_wangzebiao=(ImageView)findViewById(R.id.s_wangzebiao);
		s_mi=(LinearLayout)findViewById(R.id.s_mi);
		s_liu=(LinearLayout)findViewById(R.id.s_liu);
		s_li=(LinearLayout)findViewById(R.id.s_li);
		s_huang=(LinearLayout)findViewById(R.id.s_huang);
		s_wang=(LinearLayout)findViewById(R.id.s_wang);
		// This runs after every view is bound because it writes to both rows and portraits. It
		// runs before the listeners are attached.
		Visibility();
	    s_mi.setOnClickListener(this);
		s_liu.setOnClickListener(this);
		s_li.setOnClickListener(this);
		s_huang.setOnClickListener(this);
		s_wang.setOnClickListener(this);
	}
    // Shows only the experts the user has followed
    private void Visibility(){
    		SharedPreferences s1=getSharedPreferences("M", MODE_PRIVATE);
			SharedPreferences s2=getSharedPreferences("L", MODE_PRIVATE);
			SharedPreferences s3=getSharedPreferences("Li", MODE_PRIVATE);
			SharedPreferences s4=getSharedPreferences("H", MODE_PRIVATE);
			SharedPreferences s5=getSharedPreferences("W", MODE_PRIVATE);
			// The literal sits on the left of equals and a missing key yields "", which simply
			// skips the row. This method only ever sets VISIBLE and never hides a row, so an unset
			// row keeps the layout's visibility.
			if ("MiLei".equals(s1.getString("name", ""))) {
				s_mi.setVisibility(View.VISIBLE);
				Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_milei);
				Bitmap bitmap=Touxiangutile.toBitmap(big);
				s_milei.setImageBitmap(bitmap);
			} 
			if ("LiuHongChun".equals(s2.getString("name", ""))) {
				s_liu.setVisibility(View.VISIBLE);
				Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_liuhongchun);
				Bitmap bitmap=Touxiangutile.toBitmap(big);
				s_liuhongchun.setImageBitmap(bitmap);
			} 
			if ("LiGuangRong".equals(s3.getString("name", ""))) {
				s_li.setVisibility(View.VISIBLE);
				Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_liguangrong);
				Bitmap bitmap=Touxiangutile.toBitmap(big);
				s_liguangrong.setImageBitmap(bitmap);
			} 
			if ("HuangZiNeng".equals(s4.getString("name", ""))) {
				s_huang.setVisibility(View.VISIBLE);
				Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_huangzineng);
				Bitmap bitmap=Touxiangutile.toBitmap(big);
				s_huangzineng.setImageBitmap(bitmap);
			} 
			if ("WangZeBiao".equals(s5.getString("name", ""))) {
				s_wang.setVisibility(View.VISIBLE);
				Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_wangzebiao);
				Bitmap bitmap=Touxiangutile.toBitmap(big);
				s_wangzebiao.setImageBitmap(bitmap);
			} 
		
	}
	@Override
	public void onClick(View v) {
		// Rows are matched by view id. Each branch starts a profile activity whose own toggle
		// writes the preference file checked above.
		if (v.getId()==R.id.s_mi) {
			Intent intent=new Intent(ShiRenYiShen.this, MiLei.class);	
			startActivity(intent);
		}else if (v.getId()==R.id.s_liu) {
			Intent intent=new Intent(ShiRenYiShen.this, LiuHongChun.class);	
			startActivity(intent);
		}else if (v.getId()==R.id.s_li) {
			Intent intent=new Intent(ShiRenYiShen.this, LiGuangRong.class);	
			startActivity(intent);
		}else if (v.getId()==R.id.s_huang) {
			Intent intent=new Intent(ShiRenYiShen.this, HuangZiNeng.class);	
			startActivity(intent);
		}else if (v.getId()==R.id.s_wang) {
			Intent intent=new Intent(ShiRenYiShen.this, WangZeBiao.class);	
			startActivity(intent);
		}
		
	}
	@Override
	protected void onStop() {
		// Result code 33 reaches the caller only if it started this screen for a result. Because
		// onStop calls finish(), opening any profile ends this list, and Back from that profile
		// does not return here.
		setResult(33);
		this.finish();
		super.onStop();
	}
	
}

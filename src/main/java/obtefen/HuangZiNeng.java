/*
 * Shows one profile screen with a portrait and two image buttons: one toggles a saved flag and the
 * other starts MainActivity. The flag is kept in the private preferences file "H" under key
 * "name". ShiRenYiShen reads the same file and value to decide whether to list this profile, so
 * both must stay in step. The button background is set from the flag in onCreate and switched on
 * every tap.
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

public class HuangZiNeng extends Activity implements View.OnClickListener{
	private ImageView huanguanzhu,huangzineng_,huangzhixun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangzineng);
		huangzineng_=(ImageView)findViewById(R.id.huangzineng_);
		huanguanzhu=(ImageView)findViewById(R.id.huanguanzhu);
		huangzhixun=(ImageView)findViewById(R.id.huangzhixun);
		huanguanzhu.setOnClickListener(this);
		huangzhixun.setOnClickListener(this);
		Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_huangzineng);
		// The decoded resource is passed through Touxiangutile.toBitmap, and its result is what
		// the portrait view shows.
		Bitmap bitmap=Touxiangutile.toBitmap(big);
		huangzineng_.setImageBitmap(bitmap);
		SharedPreferences sharedPreferences=getSharedPreferences("H", MODE_PRIVATE);
		// A missing key returns the default "", which never matches, so on a fresh install the
		// button keeps the background the layout gives it.
		if (sharedPreferences.getString("name", "").equals("HuangZiNeng")) {
			huanguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
		}
	}

	@Override
	public void onClick(View v) {
		 if (v.getId()==R.id.huanguanzhu) {
			SharedPreferences sharedPreferences=getSharedPreferences("H", MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			// Worked toggle: the first tap reads "" and takes the else branch, storing
			// "HuangZiNeng" and showing btn_attention_pre. The next tap matches, restores
			// btn_attention and empties the file.
			if (sharedPreferences.getString("name", "").equals("HuangZiNeng")) {
				 huanguanzhu.setBackgroundResource(R.drawable.btn_attention);
				 // clear() removes every key in "H", not just "name", so any other value stored in
				 // this file would be lost on an unset tap.
				 editor.clear();
				 editor.commit();
			}else{
				editor.putString("name", "HuangZiNeng");
				editor.commit();
				huanguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
			}
			
		 }else if (v.getId()==R.id.huangzhixun) {
			Intent intent=new Intent(HuangZiNeng.this, MainActivity.class);
			startActivity(intent);
		}
		
	}

}

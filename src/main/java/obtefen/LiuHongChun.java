/*
 * Displays one profile: a portrait run through Touxiangutile.toBitmap, a toggle button and a
 * button that starts MainActivity. The toggle state is the value "LiuHongChun" under key "name" in
 * the private preferences file "L". Note that the file name is "L" while LiGuangRong uses "Li";
 * ShiRenYiShen depends on these exact names. The state is read in onCreate to choose the starting
 * background and is rewritten on each toggle tap.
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

public class LiuHongChun extends Activity implements View.OnClickListener{
	private ImageView liuzhixun,liuguanzhu,liuhongchuan_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuhongchun);
		liuhongchuan_=(ImageView)findViewById(R.id.liuhongchun_);
		liuguanzhu=(ImageView)findViewById(R.id.liuguanzhu);
		liuzhixun=(ImageView)findViewById(R.id.liuzhixun);
		liuguanzhu.setOnClickListener(this);
		liuzhixun.setOnClickListener(this);
		Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_liuhongchun);
		Bitmap bitmap=Touxiangutile.toBitmap(big);
		liuhongchuan_.setImageBitmap(bitmap);
		// The file name must match the one ShiRenYiShen reads ("L"), or this profile would never
		// show in that list.
		SharedPreferences sharedPreferences=getSharedPreferences("L", MODE_PRIVATE);
		if (sharedPreferences.getString("name", "").equals("LiuHongChun")) {
			liuguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.liuguanzhu) {
			SharedPreferences sharedPreferences=getSharedPreferences("L", MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			// Example: the stored "name" is "" so the else branch stores "LiuHongChun" and shows
			// btn_attention_pre. Tapping again finds the match, clears "L" and shows
			// btn_attention.
			if (sharedPreferences.getString("name", "").equals("LiuHongChun")) {
				liuguanzhu.setBackgroundResource(R.drawable.btn_attention);
				// clear() empties the whole "L" file, so after this tap the key is absent and
				// reads back as "".
				editor.clear();
				editor.commit();
			}else{
				editor.putString("name", "LiuHongChun");
				editor.commit();
				liuguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
			}
		}else if(v.getId()==R.id.liuzhixun){
			// A new MainActivity is started each time this button is tapped, because no intent
			// flags are set.
			Intent intent =new Intent(LiuHongChun.this, MainActivity.class);
			startActivity(intent);			
		}
		
	}

}

/*
 * Shows one profile screen whose portrait comes from a fixed mipmap and whose two image buttons
 * either flip a stored flag or start MainActivity. The flag is the string "LiGuangRong" under key
 * "name" in the private preferences file "Li". ShiRenYiShen checks the same file to decide whether
 * to list this profile. onCreate reads the flag once to choose the button background, and onClick
 * keeps the background and the file in step.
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

public class LiGuangRong extends Activity implements View.OnClickListener {
	private ImageView lizhixun,liguanzhu,liguangrong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liguangrong);
		liguanzhu=(ImageView)findViewById(R.id.liguanzhu);
		lizhixun=(ImageView)findViewById(R.id.lizhixun);
		liguangrong=(ImageView)findViewById(R.id.liguangrong_);
		lizhixun.setOnClickListener(this);
		liguanzhu.setOnClickListener(this);
		Bitmap big= BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_liguangrong);
		Bitmap bitmap=Touxiangutile.toBitmap(big);
		liguangrong.setImageBitmap(bitmap);
		SharedPreferences sharedPreferences=getSharedPreferences("Li", MODE_PRIVATE);
		// With no saved value the default "" fails the comparison, so only a previous set tap
		// leads to the pressed background here.
		if (sharedPreferences.getString("name", "").equals("LiGuangRong")) {
			liguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.liguanzhu) {
			SharedPreferences sharedPreferences=getSharedPreferences("Li", MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			// Set state means the stored value equals the marker. Tapping then clears the file and
			// restores btn_attention; otherwise the marker is written and btn_attention_pre is
			// shown.
			if (sharedPreferences.getString("name", "").equals("LiGuangRong")) {
				liguanzhu.setBackgroundResource(R.drawable.btn_attention);
				editor.clear();
				// commit() writes synchronously. Its boolean result is ignored, so a failed write
				// still leaves the new background showing.
				editor.commit();
			}else{
				editor.putString("name", "LiGuangRong");
				editor.commit();
				liguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
			}
		}else if(v.getId()==R.id.lizhixun){
			// A plain intent with default flags starts MainActivity on top of this screen.
			Intent intent=new Intent(LiGuangRong.this, MainActivity.class);
			startActivity(intent);
		}
		
	}

}

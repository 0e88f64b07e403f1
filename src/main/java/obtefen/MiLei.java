/*
 * Shows a single profile whose toggle button records a flag and whose other button starts
 * MainActivity. The flag is the value "MiLei" under key "name" in the private preferences file
 * "M". ShiRenYiShen reads that file to decide whether to show this profile's row. onCreate sets
 * the button background from the stored flag, and each toggle tap flips both the file and the
 * background together.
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

public class MiLei extends Activity implements View.OnClickListener{
	private ImageView milei,mileiguanzhu,mileizhixun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.milei);
		milei=(ImageView)findViewById(R.id.mileiimage_);
		mileiguanzhu=(ImageView)findViewById(R.id.mileiguanzhu);
		// The id is mileizixun, not a zhixun spelling, and the click check further down compares
		// against the same id.
		mileizhixun=(ImageView)findViewById(R.id.mileizixun);
		mileizhixun.setOnClickListener(this);
		mileiguanzhu.setOnClickListener(this);
		Bitmap big=BitmapFactory.decodeResource(getResources(), R.mipmap.home_people_milei);
		Bitmap bitmap=Touxiangutile.toBitmap(big);
		milei.setImageBitmap(bitmap);
		SharedPreferences sharedPreferences=getSharedPreferences("M", MODE_PRIVATE);
		// The default "" stands for the unset state, so an absent file or key leaves the layout's
		// background unchanged.
		if (sharedPreferences.getString("name", "").equals("MiLei")) {
			mileiguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.mileiguanzhu) {
			SharedPreferences sharedPreferences=getSharedPreferences("M", MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			// If the flag is set, this tap unsets it by restoring btn_attention and clearing "M".
			// Otherwise it writes "MiLei" and shows btn_attention_pre.
			if (sharedPreferences.getString("name", "").equals("MiLei")) {
				mileiguanzhu.setBackgroundResource(R.drawable.btn_attention);
				editor.clear();
				editor.commit();
			}else{
				// Only the exact string "MiLei" counts as set, both here and in
				// ShiRenYiShen.Visibility.
				editor.putString("name", "MiLei");
				editor.commit();
				mileiguanzhu.setBackgroundResource(R.drawable.btn_attention_pre);
			}
		}else if (v.getId()==R.id.mileizixun) {
			Intent intent=new Intent(MiLei.this, MainActivity.class);
			startActivity(intent);
		}
		
	}

}

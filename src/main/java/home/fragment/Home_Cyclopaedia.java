/*
 * Menu of three tiles, each of which opens another screen when tapped. onCreateView inflates the
 * layout, and initView binds one shared click listener to all three tiles; the listener picks the
 * target screen by view id. Page start and page end are reported to analytics as the fragment
 * resumes and pauses.
 */
package home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.elnelor.fentavio.R;
import com.umeng.analytics.MobclickAgent;

import wellalio.JieShiBingKu;

public class Home_Cyclopaedia extends Fragment {

	private View view;
	private RelativeLayout cyclopaedia_disease, cyclopaedia_patients, cyclopaedia_eat;

	/**
	 * Factory used in place of a constructor; the fragment takes no arguments.
	 */
	public static Home_Cyclopaedia getInstantiation() {
		return new Home_Cyclopaedia();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_cyclopaedia, null);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the analytics page session covers the time this
		// fragment is in the foreground.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	private void initView() {
		cyclopaedia_disease = (RelativeLayout) view.findViewById(R.id.cyclopaedia_disease);
		cyclopaedia_patients = (RelativeLayout) view.findViewById(R.id.cyclopaedia_patients);
		cyclopaedia_eat = (RelativeLayout) view.findViewById(R.id.cyclopaedia_eat);

		cyclopaedia_disease.setOnClickListener(onClickListener);
		cyclopaedia_patients.setOnClickListener(onClickListener);
		cyclopaedia_eat.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cyclopaedia_disease:
					Intent intent = new Intent(getActivity(), JieShiBingKu.class);
					startActivity(intent);
					break;

				// The patients and eat tiles open the same content screen and differ only in the
				// catid extra they pass, 54 or 55.
				case R.id.cyclopaedia_patients:
					Intent intent1 = new Intent(getActivity(),JieShiBaikeContent.class);
					intent1.putExtra("catid", "54");
					startActivity(intent1);
					break;
				
				case R.id.cyclopaedia_eat:
					Intent intent2 = new Intent(getActivity(),JieShiBaikeContent.class);
					intent2.putExtra("catid", "55");
					startActivity(intent2);
					break;
				
				default:
					break;
			}
		}
	};
}

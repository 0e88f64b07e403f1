/*
 * Shows one HTML text from the server, with clickable links and remote images. onCreate binds the
 * text view, turns on link handling and creates the image getter before it calls banquan(), so
 * both exist when the reply arrives. banquan() sends an asynchronous GET with fixed op, catid and
 * id values, reads the string at content.content from the JSON reply and renders it through
 * Html.fromHtml with that image getter.
 */
package home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import html.URLImageGetter;

import org.json.JSONException;
import org.json.JSONObject;

public class BnaQuqn extends Activity {

	private TextView banquan;

	URLImageGetter ReviewImgGetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banquan);
		banquan = (TextView) findViewById(R.id.banquan_);
		banquan.setMovementMethod(LinkMovementMethod.getInstance());
		ReviewImgGetter = new URLImageGetter(this, banquan);
		banquan();
	}

	private void banquan() {
		RequestParams params = new RequestParams();
		params.put("op", "content");
		params.put("catid", "42");
		params.put("id","2");
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constant.pulicUrl, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content);
				String jsonresult;
				try {
					// A reply that is not valid JSON or lacks either content key throws
					// JSONException, and the text view stays empty.
					jsonresult = new JSONObject(content).getJSONObject(
							"content").getString("content");
					banquan.setText(Html.fromHtml(jsonresult, ReviewImgGetter,
							null));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

}

/*
 * Plays a video from the uri extra in Vitamio's VideoView and fills in its title, time and HTML
 * body from a request to Constant.pulicUrl with op video and the catid and id_ extras. All setup
 * happens only when LibsChecker reports the Vitamio libraries ready. A KEY extra of 1 or 2 picks
 * the label image.
 */
package view_video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import callback.CallBack;

import com.example.elnelor.fentavio.R;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

import utility_Package.HttpRquest;

public class PlayTheVideo extends Activity {

	private TextView play_title, content, play_time_;
	private VideoView videoView;
	private ImageView play_image;

	private String uri;
	private String id;
	private String catid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails no layout is set and the views stay null, so play and content have
		// to stay inside this branch.
		if (LibsChecker.checkVitamioLibs(this)) {
			setContentView(R.layout.play_the_video);
			play_image = (ImageView) findViewById(R.id.play_image);
			play_time_ = (TextView) findViewById(R.id.play_time_);
			play_title = (TextView) findViewById(R.id.play_title_tx);
			content = (TextView) findViewById(R.id.content_);
			videoView = (VideoView) findViewById(R.id.video_play);
			// Any other or missing KEY leaves the image with its layout background.
			if ("1".equals(getIntent().getStringExtra("KEY")))
				play_image.setBackgroundResource(R.drawable.label_article_operation);
			else if ("2".equals(getIntent().getStringExtra("KEY")))
				play_image.setBackgroundResource(R.drawable.label_article_publiclecture);
			// play stores the id_ and catid extras in fields, so it must run before content, which
			// sends them.
			play();
			content();
		}
	}

	private void play() {
		uri = getIntent().getStringExtra("uri");
		id = getIntent().getStringExtra("id_");
		catid = getIntent().getStringExtra("catid");
		Uri uri1 = Uri.parse(uri);
		videoView.setVideoURI(uri1);
		// setVideoLayout is passed a layout mode of 1 and an aspect ratio of 2.0.
		videoView.setVideoLayout(1, 2.0f);
	}

	private String html;

	private void content() {
		RequestParams params = new RequestParams();
		params.put("op", "video");
		params.put("catid", catid);
		params.put("id", id);
		HttpRquest.getrquest(Constant.pulicUrl, params, new CallBack() {

			@Override
			public void onSuccee(String result) {
				try {
					// The response nests JSON: its content field is itself a JSON string, which is
					// parsed again for content, title and inputtime.
					String contentJson = new JSONObject(result)
							.getString("content");
					JSONObject jsonObject1 = new JSONObject(contentJson);
					html = jsonObject1.getString("content");
					String title = jsonObject1.getString("title");
					String time = jsonObject1.getString("inputtime");
					play_time_.setText(time);
					play_title.setText(title);
					// The body is HTML and is shown as styled text through Html.fromHtml.
					content.setText(Html.fromHtml(html));
				} catch (JSONException e) {
					// A malformed response is only printed, and a failed request does nothing, so
					// in both cases the text views keep their layout text.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String result) {
			}
		});

	}
}

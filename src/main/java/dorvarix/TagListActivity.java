package dorvarix;

import android.app.Activity;

/**
 * The tag list screen that MainActivity.showTagList opens.
 */
public class TagListActivity extends Activity {
}

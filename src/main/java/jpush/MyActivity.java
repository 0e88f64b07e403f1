/*
 * Activity that only shows the boot_view1 layout, with no logic of its own.
 */
package jpush;

import android.app.Activity;
import android.os.Bundle;

import com.example.elnelor.fentavio.R;

public class MyActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot_view1);
    }

}

/*
 * Guide page fragment that inflates whichever layout the layout field names when its view is
 * created, so subclasses only swap that field.
 */
package boot;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.elnelor.fentavio.R;

/**
 * One page of the guide; the first shows boot_view1.
 */
public class BootFragment extends Fragment {
    /**
     * Package-visible so subclass constructors can replace it; onCreateView runs after
     * construction, so the replacement is what gets inflated.
     */
    int layout = R.layout.boot_view1;

    public static BootFragment get() {
        return new BootFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout, container, false);
    }
}

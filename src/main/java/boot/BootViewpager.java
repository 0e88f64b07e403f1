package boot;

import adapter.FragmentAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The guide's pager adapter: the same as FragmentAdapter.
 */
public class BootViewpager extends FragmentAdapter {
    public BootViewpager(FragmentManager fm, List<Fragment> list) {
        // Adds nothing of its own; pages follow the given list's order.
        super(fm, list);
    }
}

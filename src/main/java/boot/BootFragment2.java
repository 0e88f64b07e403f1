/*
 * Second guide page: the inherited fragment with boot_view2 set as its layout.
 */
package boot;

import com.example.elnelor.fentavio.R;

public class BootFragment2 extends BootFragment {
    public BootFragment2() {
        layout = R.layout.boot_view2;
    }

    public static BootFragment2 get() {
        return new BootFragment2();
    }
}

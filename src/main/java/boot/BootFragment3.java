/*
 * Third guide page: the inherited fragment with boot_view3 set as its layout.
 */
package boot;

import com.example.elnelor.fentavio.R;

public class BootFragment3 extends BootFragment {
    public BootFragment3() {
        layout = R.layout.boot_view3;
    }

    public static BootFragment3 get() {
        return new BootFragment3();
    }
}

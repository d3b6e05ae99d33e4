// Stand-in for a shrunk library class: edge-to-edge on API 29, where the system would add its own
// contrast scrims: none on the status bar, which stays as its style says, and one on the
// navigation bar.
package a;

import android.view.View;
import android.view.Window;

public class s_2 extends r_2 {
    @Override
    public void setUp(F_2 statusBarStyle, F_2 navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
    }
}

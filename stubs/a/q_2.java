// Stand-in for a shrunk library class: edge-to-edge on API 26 and 27, where the navigation bar
// takes the scrim of the current mode and dark icons in light mode.
package a;

import android.view.View;
import android.view.Window;

public class q_2 extends p_2 {
    @Override
    public void setUp(F_2 statusBarStyle, F_2 navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarDark));
        if (!navigationBarDark) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}

// Stand-in for a shrunk library class: edge-to-edge before API 26. The content is laid out behind
// the bars, the status bar takes its style's scrim and, from API 23, dark icons in light mode; the
// navigation bar's icons stay light, so it always takes the dark scrim.
package a;

import android.view.View;
import android.view.Window;

public class p_2 extends s0.h0_2 {
    @Override
    public void setUp(F_2 statusBarStyle, F_2 navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        view.setSystemUiVisibility(statusBarDark ? flags : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarDark));
        window.setNavigationBarColor(navigationBarStyle.darkScrim);
    }
}

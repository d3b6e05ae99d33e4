// Stand-in for a shrunk library class: the base of the edge-to-edge set-ups (a.p_2 to a.t_2) that
// MainActivity picks by API level.
package s0;

import android.view.View;
import android.view.Window;

public abstract class h0_2 {
    public abstract void setUp(a.F_2 statusBarStyle, a.F_2 navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark);

    // Display cutouts exist from API 28; below that there is nothing to set.
    public void adjustLayoutInDisplayCutoutMode(Window window) {
    }
}

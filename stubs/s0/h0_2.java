// Stand-in for a shrunk library class: Kotlin's closing of a resource after an error, and the
// base of the edge-to-edge set-ups (a.p_2 to a.t_2) that MainActivity picks by API level.
package s0;

import android.view.View;
import android.view.Window;

import java.io.Closeable;
import java.io.IOException;

public abstract class h0_2 {
    public static void d(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    public abstract void p(a.F_2 statusBarStyle, a.F_2 navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark);

    // Display cutouts exist from API 28; below that there is nothing to set.
    public void a(Window window) {
    }
}

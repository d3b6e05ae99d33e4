// Stand-in for Tauri's plugin result callback: it would hand an activity result to the plugin that
// asked for it; no plugin is loaded here, so the result is only logged.
package L;

import android.util.Log;

public final class h implements c.b_2 {
    public final int kind;

    public h(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object value) {
        Log.d("Tauri", "plugin result " + kind + ": " + value);
    }
}

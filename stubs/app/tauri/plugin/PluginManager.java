// Stand-in for Tauri's plugin manager: the activity and result launchers that TauriActivity
// registers, and the loaded plugins by name (none here).
package app.tauri.plugin;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginManager {
    public static final PluginManager a = new PluginManager();
    public static Activity b;
    public static final Map<String, PluginHandle> c = new LinkedHashMap<>();
    public static c.f_2 d;
    public static c.f_2 e;
}

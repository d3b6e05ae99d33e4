// Stand-in for Tauri's handle of one loaded plugin.
package app.tauri.plugin;

public final class PluginHandle {
    public final Plugin a;

    public PluginHandle(Plugin plugin) {
        this.a = plugin;
    }
}

// Stand-in for Tauri's plugin base class; no plugin is loaded in this app.
package app.tauri.plugin;

public class Plugin {
}

/*
 * Lifecycle observer without fields that, on each callback it overrides, reads only the static
 * PluginManager.c map and makes no Rust call, unlike WryLifecycleObserver. The callbacks it does
 * not override keep the interface's empty default bodies.
 */
package top.mivitix.lw3d;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Iterator;

/**
 * Observer that visits every handle in PluginManager.c on three lifecycle callbacks: onResume,
 * onPause and onStop.
 */
public final class TauriLifecycleObserver implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }
}

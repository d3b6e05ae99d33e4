package top.mivitix.lw3d;

import androidx.lifecycle.f_2;
import androidx.lifecycle.u_2;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Iterator;

/**
 * Observer that visits every handle in PluginManager.c on three lifecycle callbacks: a, d and f.
 */
public final class TauriLifecycleObserver implements f_2 {
    @Override // androidx.lifecycle.f_2
    public final void a(u_2 owner) {
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }

    @Override // androidx.lifecycle.f_2
    public final void d(u_2 owner) {
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }

    @Override // androidx.lifecycle.f_2
    public final void f(u_2 owner) {
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }
}

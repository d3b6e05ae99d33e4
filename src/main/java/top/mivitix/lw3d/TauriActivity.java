/*
 * Abstract WryActivity base that links the activity to the static PluginManager fields. In
 * onCreate it records itself and registers activity-result launchers. On configuration changes,
 * new intents, restart and destroy it calls the superclass first and then walks the handles in
 * PluginManager.c.
 */
package top.mivitix.lw3d;

import Y.F_2;
import L.h;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class TauriActivity extends WryActivity {
    /**
     * Returns the static field PluginManager.a, so every activity gets the same object.
     */
    public final PluginManager getPluginManager() {
        return PluginManager.a;
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an activity created while PluginManager.b is null records itself and registers the
        // launchers. Later ones return right after super.onCreate, so the stored launchers stay
        // with the first activity.
        if (PluginManager.b != null) {
            return;
        }
        PluginManager.b = this;
        // The three registerForActivityResult calls run in this order. The first and third results
        // are stored; the second is not kept.
        PluginManager.d = registerForActivityResult(new F_2(3), new h(2));
        registerForActivityResult(new F_2(4), new h(3));
        PluginManager.e = registerForActivityResult(new F_2(2), new h(4));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            ((PluginHandle) it.next()).a.getClass();
        }
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            Plugin plugin = ((PluginHandle) it.next()).a;
        }
    }

    @Override // android.app.Activity
    public final void onRestart() {
        super.onRestart();
        Iterator it = PluginManager.c.values().iterator();
        while (it.hasNext()) {
            ((PluginHandle) it.next()).a.getClass();
        }
    }

    @Override
    public final boolean isFeatureEnabled() {
        return false;
    }
}

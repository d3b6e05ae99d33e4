/*
 * Receives results through onActivityResult and routes them by kind. Kind 0 reduces a map of
 * permission grants to one boolean for the chrome client's permission listener. Kind 1 passes a
 * result to the chrome client's activity result listener. Any other kind treats the value as a URI
 * that completes or starts the activity's pending save. Kinds 0 and 1 cast owner to
 * RustWebChromeClient and the rest to MainActivity.
 */
package top.mivitix.lw3d;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

// Receives activity results and forwards them to the owner selected by kind.
public final class CallbackDispatcher implements c.b_2 {
    public final int kind;
    public final Object owner;

    public CallbackDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object value) {
        // Starts true and is cleared by any false value, so an empty map counts as granted;
        // {camera=true, mic=false} gives false.
        boolean granted = true;
        Object target = this.owner;
        switch (this.kind) {
            case 0:
                RustWebChromeClient rustWebChromeClient = (RustWebChromeClient) target;
                Map map = (Map) value;
                Intrinsics.checkNotNullParameter(map, "isGranted");
                // With no listener registered the grants are discarded.
                if (rustWebChromeClient.permissionListener != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (!((Boolean) entry.getValue()).booleanValue()) {
                            granted = false;
                        }
                    }
                    RustWebChromeClient.PermissionListener permissionListener = rustWebChromeClient.permissionListener;
                    Intrinsics.checkNotNull(permissionListener);
                    permissionListener.onPermissionResult(granted);
                    return;
                }
                return;

            case 1:
                RustWebChromeClient chromeClient = (RustWebChromeClient) target;
                c.a_2 result = (c.a_2) value;
                Intrinsics.checkNotNullParameter(result, "result");
                RustWebChromeClient.ActivityResultListener activityResultListener = chromeClient.activityResultListener;
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(result);
                    return;
                }
                return;

            default:
                MainActivity activity = (MainActivity) target;
                Uri uri = (Uri) value;
                MainActivity.SaveJob job;
                // The pending job is read while holding the activity's lock, which is released
                // before any work is done.
                synchronized (activity) {
                    job = activity.saveJob;
                }
                if (job != null) {
                    // A null URI ends the save with false and an empty string instead of writing
                    // anything.
                    if (uri == null) {
                        activity.finishSave(job, false, "", true);
                        return;
                    } else {
                        // Writing to the chosen URI runs on a new thread, not on the thread that
                        // delivered the result.
                        new Thread(new BackgroundJobTask(activity, uri, job, 0)).start();
                        return;
                    }
                }
                return;
        }
    }
}

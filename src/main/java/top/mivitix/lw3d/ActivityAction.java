/*
 * Packs a receiver, a payload and an integer kind into a Runnable, and run() dispatches on kind.
 * The branches load a URL into a web view, open a save dialog, show a toast for a read error, or
 * pass a JSON save result or a script to the activity's web view. Others ask the page to start an
 * associated file or install an APK file. Each branch casts target and payload to fixed types, so
 * a constructor call must pair the kind with matching objects or run() throws ClassCastException.
 */
package top.mivitix.lw3d;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

// Runs one of several actions on an activity or web view, selected by kind.
public final class ActivityAction implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final Object payload;

    /**
     * General constructor, where kind selects the branch in run() and so fixes the types that
     * target and payload must have.
     */
    public ActivityAction(KeyEvent.Callback target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixed to kind 3, with the web view carried as payload and the activity as receiver, which is
     * the reverse of the field order in the general constructor.
     */
    public ActivityAction(WebView view, MainActivity target) {
        this.kind = 3;
        this.payload = view;
        this.target = target;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        final Object data = this.payload;
        final Object receiver = this.target;
        switch (this.kind) {
            // Any kind outside 0 to 5 lands here, treating target as a WebView and payload as a
            // URL string.
            default:
                WebView urlView = (WebView) receiver;
                String url = (String) data;
                // Both checks fail fast if either value is null, before loadUrl is reached.
                Intrinsics.checkNotNullParameter(urlView, "$view");
                Intrinsics.checkNotNullParameter(url, "$it");
                urlView.loadUrl(url);
                return;

            case 0:
                MainActivity activity = (MainActivity) receiver;
                MainActivity.SaveJob saveJob = (MainActivity.SaveJob) data;
                MainActivity.MobileAppBridge.openSaveDialog(activity, saveJob);
                return;

            case 1:
                MainActivity errorActivity = (MainActivity) receiver;
                Exception error = (Exception) data;
                Intrinsics.checkNotNullParameter(errorActivity, "this$0");
                Intrinsics.checkNotNullParameter(error, "$error");
                String message = error.getMessage();
                // A null exception message falls back to a fixed text.
                Toast.makeText(errorActivity, "无法读取文件：" + (message == null ? "请重新打开" : message), Toast.LENGTH_LONG).show();
                return;

            case 2:
                MainActivity resultActivity = (MainActivity) receiver;
                JSONObject json = (JSONObject) data;
                Intrinsics.checkNotNullParameter(resultActivity, "this$0");
                WebView resultView = resultActivity.webView;
                // With no web view yet on the activity, the result is dropped without error.
                if (resultView != null) {
                    // The JSON is inlined through its toString as an object literal argument; the
                    // && guard makes the call do nothing when the page has not defined the
                    // handler.
                    resultView.evaluateJavascript("window.__lw3dSaveResult&&window.__lw3dSaveResult(" + json + ")", null);
                    return;
                }
                return;

            case 3:
                WebView view = (WebView) data;
                MainActivity fileActivity = (MainActivity) receiver;
                Intrinsics.checkNotNullParameter(view, "$view");
                // The !! turns the page function's return into a boolean and yields false when the
                // function is absent; FileCheckCallback receives that result together with the
                // view and activity.
                view.evaluateJavascript("!!(window.__mldMobileStartAssociatedFile&&window.__mldMobileStartAssociatedFile())", new FileCheckCallback(view, fileActivity));
                return;

            case 4:
                MainActivity scriptActivity = (MainActivity) receiver;
                String script = (String) data;
                Intrinsics.checkNotNullParameter(scriptActivity, "this$0");
                Intrinsics.checkNotNullParameter(script, "$script");
                WebView scriptView = scriptActivity.webView;
                if (scriptView != null) {
                    scriptView.evaluateJavascript(script, null);
                    return;
                }
                return;

            case 5:
                MainActivity apkActivity = (MainActivity) receiver;
                File apk = (File) data;
                Intrinsics.checkNotNullParameter(apkActivity, "this$0");
                Intrinsics.checkNotNullParameter(apk, "$apk");
                // Hands the APK file to the activity's install routine on whatever thread runs
                // this task.
                apkActivity.installApk(apk);
                return;
        }
    }
}

/*
 * Handles the string result of a check run in the WebView and decides whether MainActivity should
 * try to open its pending file again.
 */
package top.mivitix.lw3d;


import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileCheckCallback implements ValueCallback {
    public final MainActivity activity;
    public final WebView view;

    public FileCheckCallback(WebView webView, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.view = webView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        MainActivity mainActivity = this.activity;
        View webView = this.view;
        // A value that is not a String fails this cast; null counts as any result other than true.
        String result = (String) value;
        Intrinsics.checkNotNullParameter(webView, "$view");
        boolean shouldRetry = false;
        // fileCheckPending is cleared and the pending file is read under the same lock the import
        // swap uses.
        synchronized (mainActivity) {
            mainActivity.fileCheckPending = false;
            File file = mainActivity.pendingFile;
            // A retry is needed only while a pending file still exists on disk and the result is
            // not exactly the string true; for example "false" or null with a file present leads
            // to a retry.
            if (file != null && file.isFile() && !Intrinsics.areEqual(result, "true")) {
                shouldRetry = true;
            }
        }
        if (shouldRetry) {
            // The retry is posted outside the lock to run 500 ms later, and it calls
            // openPendingFile again through UiRefreshTask kind 1.
            webView.postDelayed(new UiRefreshTask(mainActivity, 1), 500L);
        }
    }
}

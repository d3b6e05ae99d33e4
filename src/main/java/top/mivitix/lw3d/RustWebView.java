/*
 * Wraps a WebView that has JavaScript and DOM storage turned on and carries an id string. Its load
 * and script calls post their work to the view's message queue rather than touching the view
 * directly.
 */
package top.mivitix.lw3d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * The app's web view. The core addresses it by its id, and may call its loads and scripts from any
 * thread: each is posted to the view's own thread.
 */
@SuppressLint("ViewConstructor")
public class RustWebView extends WebView {
    public final String webViewId;

    @SuppressLint("SetJavaScriptEnabled")
    public RustWebView(Context context, String webViewId) {
        super(context);
        this.webViewId = webViewId;
        // DOM storage backs localStorage and sessionStorage; JavaScript must be on for the ipc
        // interface and for evalScript.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public final String getWebViewId() {
        return webViewId;
    }

    public final void loadHTMLMainThread(String html) {
        // post runs the loader later on the thread that owns the view, in the order the calls were
        // made.
        post(new WebViewLoader(this, html, 0));
    }

    public final void loadUrlMainThread(String url) {
        post(new WebViewLoader(this, url, 1));
    }

    public final void loadUrlMainThread(String url, Map<String, String> additionalHttpHeaders) {
        post(new BackgroundJobTask(this, url, additionalHttpHeaders, 2));
    }

    public final void evalScript(int id, String script) {
        // The script also runs on the view's thread; the id goes, with the view, to the callback
        // that receives the script's result.
        post(() -> evaluateJavascript(script, new EvalResultCallback(this, id)));
    }
}

/*
 * Forwards the string result of a JavaScript evaluation to Rust.onEval, tagged with the owning web
 * view's id and the evalId given at construction, so the native side can match it to its request.
 */
package top.mivitix.lw3d;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class EvalResultCallback implements ValueCallback {
    public final int evalId;
    public final RustWebView webView;

    public EvalResultCallback(RustWebView webView, int evalId) {
        this.webView = webView;
        this.evalId = evalId;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        Intrinsics.checkNotNullParameter(this.webView, "this$0");
        Intrinsics.checkNotNull(result);
        Rust.onEval(this.webView.webViewId, this.evalId, result);
    }
}

/*
 * Defers a load on a RustWebView until run() is called. Kind 0 loads text as an HTML document and
 * every other kind loads text as a URL.
 */
package top.mivitix.lw3d;

import kotlin.jvm.internal.Intrinsics;

// Loads HTML or a URL into a RustWebView, selected by kind.
public final class WebViewLoader implements Runnable {
    public final int kind;
    public final RustWebView view;
    public final String text;

    public WebViewLoader(RustWebView view, String text, int kind) {
        this.kind = kind;
        this.view = view;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                RustWebView webView = this.view;
                String html = this.text;
                Intrinsics.checkNotNullParameter(webView, "this$0");
                Intrinsics.checkNotNullParameter(html, "$html");
                // The MIME type is fixed as text/html, and a null encoding means the data is not
                // treated as base64.
                webView.loadData(html, "text/html", null);
                return;
            }
            default: {
                RustWebView webView = this.view;
                String url = this.text;
                Intrinsics.checkNotNullParameter(webView, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                // The url string is passed through to loadUrl unchanged.
                webView.loadUrl(url);
                return;
            }
        }
    }
}

/*
 * Receives messages from page JavaScript through postMessage and passes each non-null one to
 * native code with the view's id and the client's ipc origin.
 */
package top.mivitix.lw3d;

import android.webkit.JavascriptInterface;

public final class Ipc {
   public final RustWebView webView;
   public final RustWebViewClient webViewClient;

   public Ipc(RustWebView webView, RustWebViewClient webViewClient) {
      this.webView = webView;
      this.webViewClient = webViewClient;
   }

   @JavascriptInterface
   public final void postMessage(String message) {
      if (message != null) {
         Rust.ipc(this.webView.getWebViewId(), this.webViewClient.ipcOrigin, message);
      }

   }
}

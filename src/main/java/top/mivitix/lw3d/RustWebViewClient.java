/*
 * At the start of each page load, records the URL's scheme, host and any explicit port as an
 * origin string.
 */
package top.mivitix.lw3d;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps ipcOrigin, the origin (scheme://host[:port]) of the page being loaded, which Ipc hands to
 * the core with each message.
 */
public class RustWebViewClient extends WebViewClient {
    /**
     * Volatile because onPageStarted writes it on the UI thread while Ipc, a JavaScript interface
     * object, reads it from the bridge's own thread.
     */
    public volatile String ipcOrigin;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Uri uri = Uri.parse(url);
        int port = uri.getPort();
        ipcOrigin = uri.getScheme() + "://" + uri.getHost() + (port == -1 ? "" : ":" + port);
    }
}

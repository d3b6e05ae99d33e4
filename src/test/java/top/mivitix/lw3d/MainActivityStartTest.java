/*
 * Checks that launching MainActivity puts the RustWebView first in the content view, with its
 * bridge objects and chrome client. It also checks that the core saw the lifecycle calls in order.
 */
package top.mivitix.lw3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startShowsTheWebViewWithTheBridgeAndReachesTheCore() {
        // Rust.calls is accessed statically, so it is cleared first to hold only this launch's
        // calls.
        Rust.calls.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RustWebView view = (RustWebView) activity.webView;
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(view, content.getChildAt(0));
        assertTrue(shadowOf(view).getJavascriptInterface("MLDFileBridge") instanceof MainActivity.MobileAppBridge);
        assertTrue(shadowOf(view).getJavascriptInterface("ipc") instanceof Ipc);
        assertTrue(shadowOf(view).getWebChromeClient() instanceof RustWebChromeClient);
        // The order puts both create entries ahead of start and resume.
        assertEquals("[create, wryCreate, start, resume]", Rust.calls.toString());
    }
}

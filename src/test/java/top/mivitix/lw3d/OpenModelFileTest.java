/*
 * Exercises how MainActivity takes a model file from a VIEW, SEND or SEND_MULTIPLE intent and
 * copies it into the cache. The page reads it through the MobileAppBridge by name, size, path and
 * base64 chunks. The tests cover the loop that keeps asking the page to open the file, the
 * replacement of one pending file by the next, refusals that keep the current file, and the
 * clamping of chunk reads.
 */
package top.mivitix.lw3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.ValueCallback;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenModelFileTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUpOtherApp();
    }

    /**
     * The last script sent to the web view, or null if none has been sent yet.
     */
    static String pageScript(MainActivity activity) {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @SuppressWarnings("unchecked")

    @Test
    public void viewIntentCopiesTheFileAndAsksThePageUntilItAnswers() throws Exception {
        byte[] content = "solid part\nendsolid part\n".getBytes();
        Uri uri = TestSupport.share("/docs/42", content);
        // The expected name below comes from the name query parameter, not from the URI's path.
        MainActivity activity = TestSupport.launch(new Intent(Intent.ACTION_VIEW, uri.buildUpon().appendQueryParameter("name", "Part.STL").build()));
        MainActivity.MobileAppBridge bridge = TestSupport.bridge(activity);

        assertTrue(TestSupport.await(() -> pageScript(activity) != null));
        // The page is asked whether it has started the associated file; the double negation turns
        // its answer into a boolean.
        assertEquals("!!(window.__mldMobileStartAssociatedFile&&window.__mldMobileStartAssociatedFile())", pageScript(activity));
        assertTrue(bridge.hasPendingFile());
        assertEquals("Part.STL", bridge.getPendingFileName());
        assertEquals(content.length, bridge.getPendingFileSize(), 0);
        File copy = new File(bridge.getPendingFilePath());
        // Copies land in the liwei3d-imports cache folder, named with the incoming_ prefix and the
        // extension lowercased.
        assertEquals(new File(activity.getCacheDir(), "liwei3d-imports").getCanonicalFile(), copy.getParentFile());
        assertTrue(copy.getName().matches("incoming_.*\\.stl"));
        // One 64 KiB chunk from offset 0 holds the whole small file.
        assertArrayEquals(content, Base64.decode(bridge.readPendingFileChunk(0, 65536), Base64.NO_WRAP));

        // The page is not ready: asked again 500 ms later, and no more once it answers true.
        ValueCallback<String> first = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        first.onReceiveValue("false");
        // At 499 ms the callback is unchanged, so no second ask has been made; the retry comes at
        // exactly 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(first == shadowOf(activity.webView).getLastEvaluatedJavascriptCallback());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        ValueCallback<String> second = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        assertFalse(first == second);
        second.onReceiveValue("true");
        // After the page answers true, five more seconds bring no new ask.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(second == shadowOf(activity.webView).getLastEvaluatedJavascriptCallback());

        bridge.clearPendingFile();
        assertFalse(bridge.hasPendingFile());
        // With nothing pending, the name falls back to model.step and reads return an empty
        // string.
        assertEquals("model.step", bridge.getPendingFileName());
        assertEquals("", bridge.readPendingFileChunk(0, 10));
    }

    @Test
    public void sendSendMultipleClipDataAndNewIntentsEachReplaceThePendingFile() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, TestSupport.share("/a/first.step", new byte[]{1}))).setup();
        MainActivity activity = controller.get();
        MainActivity.MobileAppBridge bridge = TestSupport.bridge(activity);
        assertTrue(TestSupport.await(() -> "first.step".equals(bridge.getPendingFileName())));
        // The first copy is kept here to prove it is deleted when replaced.
        File previous = new File(bridge.getPendingFilePath());

        ArrayList<Uri> streams = new ArrayList<>(Arrays.asList(TestSupport.share("/b/second.igs", new byte[]{2, 2}), TestSupport.share("/b/other.stl", new byte[]{9})));
        // Of several streams only the first is taken; the pending name below is the first file's.
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams));
        assertTrue(TestSupport.await(() -> "second.igs".equals(bridge.getPendingFileName())));
        // Replacing the pending file deletes the previous copy.
        assertFalse(previous.exists());
        assertEquals(2, bridge.getPendingFileSize(), 0);

        Intent clipOnly = new Intent(Intent.ACTION_SEND);
        // Only ClipData is set, with a URI whose path gives no file name.
        clipOnly.setClipData(ClipData.newRawUri("model", TestSupport.share("/", new byte[]{3, 3, 3})));
        controller.newIntent(clipOnly);
        // Without a usable name the default model.step is used, and the copy gets a .step
        // extension.
        assertTrue(TestSupport.await(() -> "model.step".equals(bridge.getPendingFileName()) && bridge.getPendingFileSize() == 3));
        assertTrue(bridge.getPendingFilePath().endsWith(".step"));
    }

    @Test
    public void refusedFilesLeaveThePendingFileAsItWas() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, TestSupport.share("/kept.json", "{}".getBytes()))).setup();
        MainActivity.MobileAppBridge bridge = TestSupport.bridge(controller.get());
        assertTrue(TestSupport.await(bridge::hasPendingFile));
        String kept = bridge.getPendingFilePath();

        // An unsupported extension is refused at once, with a toast naming the file.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, TestSupport.share("/notes.txt", new byte[]{1})));
        assertEquals("不支持打开此文件类型：notes.txt", ShadowToast.getTextOfLatestToast());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, TestSupport.share("/empty.stp", new byte[0])));
        // The empty-file toast appears asynchronously; afterwards the imports folder still holds
        // only the kept copy.
        assertTrue(TestSupport.await(() -> ShadowToast.getTextOfLatestToast().contains("关联文件为空")));
        assertEquals(1, new File(controller.get().getCacheDir(), "liwei3d-imports").list().length);

        // An EDIT intent is ignored silently: the toast count stays at the two shown above.
        controller.newIntent(new Intent(Intent.ACTION_EDIT, TestSupport.share("/edit.stl", new byte[]{1})));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(kept, bridge.getPendingFilePath());
        assertEquals("kept.json", bridge.getPendingFileName());
    }

    @Test
    public void chunksAreClampedIntoTheFileAndAtMost64KiB() throws Exception {
        byte[] content = new byte[70000];
        Arrays.fill(content, (byte) 7);
        MainActivity activity = TestSupport.launch(new Intent(Intent.ACTION_VIEW, TestSupport.share("/big.x_t", content)));
        MainActivity.MobileAppBridge bridge = TestSupport.bridge(activity);
        assertTrue(TestSupport.await(bridge::hasPendingFile));

        // Offset -5 is clamped to 0 and a 1 MiB length to 65536 bytes; the base64 has no line
        // breaks.
        String whole = bridge.readPendingFileChunk(-5, 1 << 20);
        assertFalse(whole.contains("\n"));
        assertEquals(65536, Base64.decode(whole, Base64.NO_WRAP).length);
        // From offset 65536, the remaining 70000 - 65536 = 4464 bytes come back.
        assertEquals(70000 - 65536, Base64.decode(bridge.readPendingFileChunk(65536, 65536), Base64.NO_WRAP).length);
        // A zero length still yields one byte.
        assertEquals(1, Base64.decode(bridge.readPendingFileChunk(10, 0), Base64.NO_WRAP).length);
        // An offset past the end, 80000 of 70000, gives an empty string.
        assertEquals("", bridge.readPendingFileChunk(80000, 10));
    }
}

/*
 * Exercises saving a file from the page through the bridge. beginSave declares an id, a name and a
 * total size, and appendSave sends base64 chunks at exact offsets. completeSave opens the
 * create-document picker, and the picker's result decides whether the bytes reach the picked
 * document. The outcome reaches the page as a JSON object passed to window.__lw3dSaveResult, which
 * these tests parse. Only one save can be open at a time.
 */
package top.mivitix.lw3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavePageFileTest {
    MainActivity activity;
    MainActivity.MobileAppBridge bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpOtherApp();
        activity = TestSupport.launch(new Intent(Intent.ACTION_MAIN));
        bridge = TestSupport.bridge(activity);
    }

    /**
     * Base64 without line wrapping, the form appendSave takes.
     */
    static String chunk(byte... bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Waits for the page's __lw3dSaveResult call for the save and returns its argument. */
    JSONObject saveResult(String id) throws Exception {
        String prefix = "window.__lw3dSaveResult&&window.__lw3dSaveResult(";
        assertTrue(TestSupport.await(() -> {
            String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
            // The id check makes sure the result belongs to this save and not to an earlier one.
            return script != null && script.startsWith(prefix) && script.contains("\"id\":\"" + id + "\"");
        }));
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // Strips the guarded call prefix and the closing parenthesis, leaving the JSON argument.
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    /** Sends the whole file, chunk by chunk, and completes; returns the picker's intent. */
    Intent saveUpToThePicker(String id, byte[]... chunks) throws Exception {
        int size = 0;
        for (byte[] bytes : chunks) {
            size += bytes.length;
        }
        // The declared size is the sum of the chunks, and the name includes a folder part.
        assertTrue(bridge.beginSave(id, "folder/Part.LW3D", size));
        int offset = 0;
        for (byte[] bytes : chunks) {
            // Each chunk's offset must equal the number of bytes sent so far.
            assertTrue(bridge.appendSave(id, offset, chunk(bytes)));
            offset += bytes.length;
        }
        assertTrue(bridge.completeSave(id));
        assertTrue(TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theSavedFileReplacesThePickedDocument() throws Exception {
        Intent picker = saveUpToThePicker("s1", new byte[]{1, 2, 3}, new byte[]{4, 5});
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // The picker's suggested title drops the folder part of the name.
        assertEquals("Part.LW3D", picker.getStringExtra(Intent.EXTRA_TITLE));

        // The target already holds longer content, so an exact five-byte result shows the old
        // content was replaced, not overwritten in place.
        Uri target = TestSupport.share("/saved.lw3d", "an older and longer content".getBytes());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(target));

        JSONObject result = saveResult("s1");
        assertTrue(result.getBoolean("ok"));
        assertEquals("Part.LW3D", result.getString("name"));
        assertFalse(result.getBoolean("cancelled"));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, TestSupport.sharedContent(target));
        // Once the copy is done, the lw3d-save- temp file is deleted and the save job is cleared.
        assertEquals(0, activity.getCacheDir().list((dir, name) -> name.startsWith("lw3d-save-")).length);
        assertNull(activity.saveJob);
    }

    @Test
    public void aDismissedPickerCancelsAndAnUnwritableTargetFails() throws Exception {
        shadowOf(activity).receiveResult(saveUpToThePicker("s2", new byte[]{1}), Activity.RESULT_CANCELED, null);
        JSONObject dismissed = saveResult("s2");
        assertFalse(dismissed.getBoolean("ok"));
        assertTrue(dismissed.getBoolean("cancelled"));

        Uri unwritable = Uri.parse("content://other.app/folder");
        // With this directory in the shared folder, the picked target cannot be written. The
        // result is a failure, not a cancel, and carries a message.
        assertTrue(new File(TestSupport.shared, "_folder").mkdir());
        shadowOf(activity).receiveResult(saveUpToThePicker("s3", new byte[]{1}), Activity.RESULT_OK, new Intent().setData(unwritable));
        JSONObject failed = saveResult("s3");
        assertFalse(failed.getBoolean("ok"));
        assertFalse(failed.getBoolean("cancelled"));
        assertFalse(failed.getString("error").isEmpty());

        assertTrue(bridge.beginSave("s4", "a.lw3d", 3));
        // Cancelling before completion reports cancelled and frees the slot for the next
        // beginSave.
        bridge.cancelSave("s4");
        JSONObject cancelled = saveResult("s4");
        assertTrue(cancelled.getBoolean("cancelled"));
        assertTrue(bridge.beginSave("s5", "a.lw3d", 3));
    }

    @Test
    public void refusals() throws Exception {
        // Only a .lw3d name with a nonzero size starts a save, and a second save is refused while
        // one is open.
        assertFalse(bridge.beginSave("r", "model.step", 3));
        assertFalse(bridge.beginSave("r", "model.lw3d", 0));
        assertTrue(bridge.beginSave("r", "model.lw3d", 3));
        assertFalse(bridge.beginSave("other", "second.lw3d", 3));

        // appendSave refuses a wrong id, an offset other than the bytes already received, and any
        // chunk that would run past the declared 3 bytes.
        assertFalse(bridge.appendSave("other", 0, chunk((byte) 1)));
        assertFalse(bridge.appendSave("r", 1, chunk((byte) 1)));
        assertFalse(bridge.appendSave("r", 0, chunk(new byte[67501])));
        assertFalse(bridge.appendSave("r", 0, chunk((byte) 1, (byte) 2, (byte) 3, (byte) 4)));
        assertTrue(bridge.appendSave("r", 0, chunk((byte) 1, (byte) 2)));
        // Completion needs all the declared bytes; at this point only 2 of 3 have arrived.
        assertFalse(bridge.completeSave("r"));
        assertTrue(bridge.appendSave("r", 2, chunk((byte) 3)));
        assertFalse(bridge.completeSave("other"));
        // Cancelling with another id leaves this save untouched, so it still completes.
        bridge.cancelSave("other");
        assertTrue(bridge.completeSave("r"));

        // While the save is finishing, nothing more is taken and cancel does nothing.
        assertFalse(bridge.appendSave("r", 3, chunk()));
        assertFalse(bridge.completeSave("r"));
        bridge.cancelSave("r");
        assertTrue(activity.saveFinishing);
        // While finishing, the temp file already holds all 3 bytes, and no new save may begin.
        File temp = activity.saveJob.file;
        assertEquals(3, temp.length());
        assertFalse(bridge.beginSave("next", "next.lw3d", 3));
    }
}

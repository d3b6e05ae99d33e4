package top.mivitix.lw3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import app.tauri.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    RustWebView view;
    RustWebChromeClient chrome;
    final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Rust.calls.clear();
        activity = controller.get();
        view = (RustWebView) activity.webView;
        chrome = (RustWebChromeClient) shadowOf(view).getWebChromeClient();
    }

    @Test
    public void pageMessagesReachTheCoreWithTheViewIdAndOrigin() {
        RustWebViewClient client = (RustWebViewClient) shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "http://tauri.localhost:1430/index.html?x=1", null);
        Ipc ipc = (Ipc) shadowOf(view).getJavascriptInterface("ipc");
        ipc.postMessage("{\"cmd\":\"open\"}");
        ipc.postMessage(null);
        assertEquals("[ipc main http://tauri.localhost:1430 {\"cmd\":\"open\"}]", Rust.calls.toString());
    }

    @Test
    public void loadsAndScriptsFromAnyThreadRunOnTheViewsThread() throws Exception {
        Thread core = new Thread(() -> {
            view.loadHTMLMainThread("<p>model</p>");
            view.loadUrlMainThread("https://tauri.localhost/a");
            view.loadUrlMainThread("https://tauri.localhost/b", Collections.singletonMap("X-Id", "1"));
            view.evalScript(7, "document.title");
        });
        core.start();
        core.join();
        assertNull(shadowOf(view).getLastLoadData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("<p>model</p>", shadowOf(view).getLastLoadData().data);
        assertEquals("https://tauri.localhost/b", shadowOf(view).getLastLoadedUrl());
        assertEquals("1", shadowOf(view).getLastAdditionalHttpHeaders().get("X-Id"));
        assertEquals("document.title", shadowOf(view).getLastEvaluatedJavascript());
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Model\"");
        assertEquals("[onEval main 7 \"Model\"]", Rust.calls.toString());
    }

    /** The page's side of a dialog: "confirm" (with the prompt's text) or "cancel" once answered. */
    final List<JsResult> results = new ArrayList<>();

    <T extends JsResult> T remember(T result) {
        results.add(result);
        return result;
    }

    String outcomes() {
        List<String> outcomes = new ArrayList<>();
        for (JsResult result : results) {
            outcomes.add(shadowOf(result).wasCancelled() ? "cancel" : String.valueOf(answers.remove(0)));
        }
        results.clear();
        return outcomes.toString();
    }

    JsResult jsResult() {
        return remember(new JsResult(result -> answers.add("confirm")));
    }

    JsPromptResult promptResult() {
        return remember(new JsPromptResult(result -> answers.add("confirm " + ((JsPromptResult) result).getStringResult())));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the dialog, or cancels it (back) for 0. */
    static void answer(int button) {
        if (button == 0) {
            dialog().cancel();
        } else {
            dialog().getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertConfirmAndPromptAnswerThePage() {
        assertTrue(chrome.onJsAlert(view, "", "Saved", jsResult()));
        assertEquals("Saved", shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        chrome.onJsAlert(view, "", "Saved", jsResult());
        answer(0);
        chrome.onJsConfirm(view, "", "Replace?", jsResult());
        answer(DialogInterface.BUTTON_POSITIVE);
        chrome.onJsConfirm(view, "", "Replace?", jsResult());
        answer(DialogInterface.BUTTON_NEGATIVE);
        chrome.onJsConfirm(view, "", "Replace?", jsResult());
        answer(0);
        assertEquals("[confirm, cancel, confirm, cancel, cancel]", outcomes());

        chrome.onJsPrompt(view, "", "Name", "part", promptResult());
        EditText input = (EditText) shadowOf(dialog()).getView();
        assertEquals("part", input.getText().toString());
        input.setText("\t bracket 2 \n");
        answer(DialogInterface.BUTTON_POSITIVE);
        chrome.onJsPrompt(view, "", "Name", "part", promptResult());
        answer(DialogInterface.BUTTON_NEGATIVE);
        chrome.onJsPrompt(view, "", "Name", "part", promptResult());
        answer(0);
        assertEquals("[confirm bracket 2, cancel, cancel]", outcomes());
    }

    PermissionRequest cameraRequest() {
        return new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse("http://tauri.localhost");
            }

            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                answers.add("grant " + resources.length);
            }

            public void deny() {
                answers.add("deny");
            }
        };
    }

    @Test
    public void permissionRequestsAskAndroid() {
        int granted = PackageManager.PERMISSION_GRANTED;
        for (int denied : new int[]{granted, PackageManager.PERMISSION_DENIED}) {
            chrome.onPermissionRequest(cameraRequest());
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, asked);
            // Android answers through the activity result of its permission screen.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted, denied}));
        }
        assertEquals("[grant 2, deny]", answers.toString());
    }

    @Test
    public void fileChooserHandsTheChosenDocumentsOrNullToThePage() {
        List<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> page = chosen::add;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            }

            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[0];
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }
        };
        Uri document = Uri.parse("content://other.app/part.stl");
        assertTrue(chrome.onShowFileChooser(view, page, params));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        chrome.onShowFileChooser(view, page, params);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{document}, chosen.get(0));
        assertNull(chosen.get(1));
    }

    @Test
    public void theLifecycleReachesTheCoreAndPluginsAreRegistered() {
        controller.pause().stop();
        assertEquals("[pause, stop]", Rust.calls.toString());
        assertNotNull(PluginManager.b);
        assertNotNull(PluginManager.d);
        assertNotNull(PluginManager.e);
        assertSame(PluginManager.a, activity.getPluginManager());
    }

    @Test
    public void loggerTags() {
        assertEquals("Tauri", Logger.Companion.buildTag());
        assertEquals("Tauri/a/b", Logger.Companion.buildTag("a", "b"));
    }
}

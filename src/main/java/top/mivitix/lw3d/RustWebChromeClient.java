/*
 * Turns the WebView's browser requests into Android UI. JavaScript alert, confirm and prompt
 * become AlertDialogs whose listeners answer the JsResult. Camera and microphone requests and file
 * choosers go out through two launchers obtained from the WryActivity in the constructor, each
 * registered with a CallbackDispatcher built around this client. Before each launch, a request
 * stores a listener in a public field that holds that request's answer. There is one field per
 * kind, so only the newest pending request of each kind is held.
 */
package top.mivitix.lw3d;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the page's alert, confirm and prompt as dialogs, and carries its permission requests and
 * file choosers out through the two launchers that it registers with the activity
 * (CallbackDispatcher kinds 0 and 1).
 */
public class RustWebChromeClient extends WebChromeClient {
    /**
     * Replaced by every permission request; it grants or denies the PermissionRequest that set it.
     */
    public PermissionListener permissionListener;
    /**
     * Replaced by every file chooser call; it passes the chooser's outcome to that call's
     * filePathCallback.
     */
    public ActivityResultListener activityResultListener;
    private final Activity activity;
    private final c.f_2 permissionLauncher;
    private final c.f_2 activityLauncher;

    public RustWebChromeClient(WryActivity activity) {
        this.activity = activity;
        // Both launchers are registered while the activity is being built. Each gets as its
        // request code the number of launchers the activity already held.
        this.permissionLauncher = activity.registerForActivityResult(new Y.F_2(0), new CallbackDispatcher(0, this));
        this.activityLauncher = activity.registerForActivityResult(new Y.F_2(2), new CallbackDispatcher(1, this));
    }

    public interface PermissionListener {
        void onPermissionResult(boolean granted);
    }

    public interface ActivityResultListener {
        void onActivityResult(c.a_2 result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        List<String> permissions = new ArrayList<>();
        // Only camera and microphone resources map to runtime permissions. Any other resource adds
        // nothing, and an empty array is still launched.
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        permissionListener = granted -> {
            if (granted) {
                // On grant, every resource the page listed is granted, including any for which no
                // Android permission was asked.
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        };
        permissionLauncher.launch(permissions.toArray(new String[0]));
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activityResultListener = result -> filePathCallback.onReceiveValue(chosenUris(result));
        activityLauncher.launch(fileChooserParams.createIntent());
        // Returning true tells the WebView that filePathCallback will be called; it must be
        // answered once, null included.
        return true;
    }

    // The chosen documents, or null when the chooser was cancelled.
    private static Uri[] chosenUris(c.a_2 result) {
        Intent data = result.data;
        // A cancelled picker, or one that returns no Intent, answers null, which the WebView reads
        // as no selection.
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        // Multiple selection comes back as ClipData, which takes precedence over getData; two
        // picked files give a two-element array.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            Uri[] uris = new Uri[clipData.getItemCount()];
            for (int index = 0; index < uris.length; index++) {
                uris[index] = clipData.getItemAt(index).getUri();
            }
            return uris;
        }
        // A single pick carries its Uri in getData. When neither is present the answer is null
        // rather than an empty array.
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The cancel listener covers the back button or a tap outside the dialog, which neither
        // button reports, so the JsResult still gets an answer.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultConfirmListener(result, 0))
                .setOnCancelListener(new JsResultCancelListener(result, 0))
                .show();
        // True means this client shows the dialog itself, and the WebView waits for the JsResult
        // to be confirmed or cancelled.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultConfirmListener(result, 1))
                .setNegativeButton(android.R.string.cancel, new JsResultConfirmListener(result, 2))
                .setOnCancelListener(new JsResultCancelListener(result, 1))
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        EditText input = new EditText(activity);
        // The field is prefilled with the page's default answer. The OK listener receives the
        // field itself, not its text at this moment.
        input.setText(defaultValue);
        new AlertDialog.Builder(activity).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, new PromptConfirmListener(input, result))
                .setNegativeButton(android.R.string.cancel, new JsResultConfirmListener(result, 3))
                .setOnCancelListener(new JsResultCancelListener(result, 2))
                .show();
        return true;
    }
}

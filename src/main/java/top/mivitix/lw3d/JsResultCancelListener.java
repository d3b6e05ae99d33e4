/*
 * Closes a JavaScript dialog that was cancelled rather than answered, and cancels its pending
 * JsResult so the page's blocked dialog call returns.
 */
package top.mivitix.lw3d;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

// Cancels the result of a JS dialog when the dialog is cancelled.
public final class JsResultCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final JsResult result;

    public JsResultCancelListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        // Kinds 0 and 1 behave the same; any other kind requires the result to be a
        // JsPromptResult, or the cast throws.
        switch (this.kind) {
            case 0: {
                JsResult jsResult = this.result;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // The dialog is dismissed first; cancel() then releases the JavaScript call, which
                // keeps waiting if the result is never confirmed or cancelled.
                dialog.dismiss();
                jsResult.cancel();
                return;
            }
            case 1: {
                JsResult jsResult = this.result;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.cancel();
                return;
            }
            default: {
                JsPromptResult jsPromptResult = (JsPromptResult) this.result;
                Intrinsics.checkNotNullParameter(jsPromptResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                // A cancelled prompt gives the page no text.
                jsPromptResult.cancel();
                return;
            }
        }
    }
}

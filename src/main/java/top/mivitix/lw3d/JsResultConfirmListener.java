/*
 * Handles a button press on a JavaScript dialog by dismissing the dialog and then confirming or
 * cancelling the waiting JsResult, as chosen by kind. Each branch ends the result exactly once,
 * which unblocks the page's dialog call.
 */
package top.mivitix.lw3d;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

// Dismisses a JS dialog and confirms or cancels its result depending on kind.
public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultConfirmListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 and 1 confirm and kind 2 cancels; every other kind casts the result to
        // JsPromptResult and cancels it.
        switch (this.kind) {
            case 0: {
                JsResult jsResult = this.result;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                // confirm() answers the page's dialog call as accepted.
                jsResult.confirm();
                return;
            }
            case 1: {
                JsResult jsResult = this.result;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.confirm();
                return;
            }
            case 2: {
                JsResult jsResult = this.result;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                // Cancelling reports the dialog as declined to the page.
                jsResult.cancel();
                return;
            }
            default: {
                // The cast throws ClassCastException if the result is not a JsPromptResult.
                JsPromptResult jsPromptResult = (JsPromptResult) this.result;
                Intrinsics.checkNotNullParameter(jsPromptResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsPromptResult.cancel();
                return;
            }
        }
    }
}

/*
 * On a button press, dismisses the dialog, trims the EditText's text at both ends and confirms the
 * JavaScript prompt with it.
 */
package top.mivitix.lw3d;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

// Confirms a JS prompt with the trimmed text of the input field.
public final class PromptConfirmListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final JsPromptResult promptResult;

    public PromptConfirmListener(EditText editText, JsPromptResult promptResult) {
        this.editText = editText;
        this.promptResult = promptResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        String text = this.editText.getText().toString();
        // Every char with code 32 or less counts as blank, as in String.trim; "  ab \n" confirms
        // "ab".
        int end = text.length() - 1;
        int start = 0;
        int startFound = 0;
        // Strip characters up to and including the space from both ends
        while (start <= end) {
            // startFound chooses the end under test: the front until a non-blank char is found,
            // then the back.
            boolean isSpace = 31 >= text.charAt(startFound == 0 ? start : end) || text.charAt(startFound == 0 ? start : end) == ' ';

            if (startFound != 0) {
                if (!isSpace) {
                    break;
                } else {
                    end--;
                }
            } else if (isSpace) {
                start++;
            } else {
                startFound = 1;
            }
        }
        // All-blank text leaves start past end, so the prompt gets an empty string, and an empty
        // field also gives one since end starts at -1.
        this.promptResult.confirm(text.subSequence(start, end + 1).toString());
    }
}

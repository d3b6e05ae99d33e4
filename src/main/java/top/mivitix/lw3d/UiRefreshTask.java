/*
 * Runnable that calls MainActivity.openPendingFile on whatever thread runs it, and both kind
 * values do the same. Kind 0 is posted after an import, and kind 1 is the delayed retry from
 * FileCheckCallback.
 */
package top.mivitix.lw3d;

import kotlin.jvm.internal.Intrinsics;


public final class UiRefreshTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public UiRefreshTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.openPendingFile();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.openPendingFile();
                return;
        }
    }
}

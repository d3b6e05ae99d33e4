/*
 * Runs one of three background jobs chosen by kind: copying a finished save file out to a content
 * Uri, copying an incoming content Uri into a local cache file for import, or loading a URL with
 * extra headers in a RustWebView. The owner, input and extra fields carry each job's arguments and
 * are cast according to kind. Save results go back through MainActivity.finishSave. An import
 * hands the new file to MainActivity under its monitor and then posts a UiRefreshTask or
 * ActivityAction to the UI thread.
 */
package top.mivitix.lw3d;

import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BackgroundJobTask implements Runnable {
    /**
     * The SaveJob for kind 0, the display file name for kind 1, and the header map for any other
     * kind.
     */
    public final Object extra;
    /**
     * Selects the job: 0 saves, 1 imports, and any other value loads a URL.
     */
    public final int kind;
    /**
     * A Uri for kinds 0 and 1, and the URL String for any other kind.
     */
    public final Comparable input;
    /**
     * MainActivity for kinds 0 and 1, and RustWebView for any other kind.
     */
    public final KeyEvent.Callback owner;

    public BackgroundJobTask(KeyEvent.Callback owner, Comparable input, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Builds an import job; the file name comes first here, unlike the general constructor's
     * argument order.
     */
    public BackgroundJobTask(String fileName, MainActivity mainActivity, Uri uri) {
        this.kind = 1;
        this.extra = fileName;
        this.owner = mainActivity;
        this.input = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any Throwable leaving a branch reaches the outer catch and is rethrown unchanged, so
        // checked exceptions need no throws clause.
        try {
            switch (this.kind) {
                case 0: {
                    MainActivity mainActivity = (MainActivity) this.owner;
                    Uri uri = (Uri) this.input;
                    MainActivity.SaveJob saveJob = (MainActivity.SaveJob) this.extra;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    Intrinsics.checkNotNullParameter(saveJob, "$job");
                    OutputStream openOutputStream;
                    try {
                        // Mode "wt" opens the target for writing and truncates it, so a longer
                        // earlier file at the target leaves no trailing bytes.
                        openOutputStream = mainActivity.getContentResolver().openOutputStream(uri, "wt");
                        if (openOutputStream == null) {
                            throw new IllegalStateException("无法打开目标文件");
                        }
                    } catch (Exception e) {
                        // A null stream or an opening failure is reported as a failed save; a null
                        // exception message falls back to a fixed text, so finishSave gets a
                        // non-null string.
                        String message = e.getMessage();
                        if (message == null) {
                            message = "文件写入失败";
                        }
                        mainActivity.finishSave(saveJob, false, message, false);
                        return;
                    }
                    try {
                        // Copy the saved file into the target, closing both streams like Kotlin's use()
                        try {
                            // If either stream fails, closeFinally closes it with the original
                            // failure attached, and the failure rethrows to the catch below, which
                            // reports it the same way as an opening failure.
                            FileInputStream fileInputStream = new FileInputStream(saveJob.file);
                            try {
                                ByteStreamsKt.copyTo(fileInputStream, openOutputStream, 8192);
                            } catch (Throwable failure) {
                                try {
                                    throw failure;
                                } catch (Throwable thrown) {
                                    CloseableKt.closeFinally(fileInputStream, failure);
                                    throw thrown;
                                }
                            }
                            fileInputStream.close();
                            openOutputStream.flush();
                        } catch (Throwable failure) {
                            try {
                                throw failure;
                            } catch (Throwable thrown) {
                                CloseableKt.closeFinally(openOutputStream, failure);
                                throw thrown;
                            }
                        }
                        openOutputStream.close();
                        // Success is reported only after the output stream closed without error,
                        // and the message is empty.
                        mainActivity.finishSave(saveJob, true, "", false);
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = "文件写入失败";
                        }
                        mainActivity.finishSave(saveJob, false, message, false);
                        return;
                    }
                }
                case 1: {
                    String fileName = (String) this.extra;
                    MainActivity mainActivity = (MainActivity) this.owner;
                    Uri uri = (Uri) this.input;
                    File file = null;
                    Exception error;
                    try {
                        // The extension is the text after the last dot, lowercased with
                        // Locale.ROOT, and defaults to step when there is no dot; for example
                        // Part.STP gives stp, model gives step and a.tar.gz gives gz.
                        String extension = StringsKt.substringAfterLast(fileName, '.', "step").toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
                        File importDir = new File(mainActivity.getCacheDir(), "liwei3d-imports");
                        if (!importDir.isDirectory() && !importDir.mkdirs()) {
                            throw new IllegalStateException("无法创建本地导入缓存目录");
                        }
                        // createTempFile puts a unique part between the incoming_ prefix and the
                        // extension, so two imports do not write to the same file.
                        file = File.createTempFile("incoming_", ".".concat(extension), importDir);
                        InputStream openInputStream = mainActivity.getContentResolver().openInputStream(uri);
                        if (openInputStream == null) {
                            throw new IllegalStateException("无法读取关联文件");
                        }
                        try {
                            Intrinsics.checkNotNull(file);
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            // Closing the buffered stream also flushes it and closes the
                            // FileOutputStream beneath it.
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 65536);
                            try {
                                ByteStreamsKt.copyTo(openInputStream, bufferedOutputStream, 65536);
                            } catch (Throwable failure) {
                                try {
                                    throw failure;
                                } catch (Throwable thrown) {
                                    CloseableKt.closeFinally(bufferedOutputStream, failure);
                                    throw thrown;
                                }
                            }
                            bufferedOutputStream.close();
                        } catch (Throwable failure) {
                            try {
                                throw failure;
                            } catch (Throwable thrown) {
                                CloseableKt.closeFinally(openInputStream, failure);
                                throw thrown;
                            }
                        }
                        openInputStream.close();
                        // A missing or zero-byte copy counts as a failure, so an empty source
                        // never becomes the pending file.
                        if (!file.isFile() || file.length() == 0) {
                            throw new IllegalStateException("关联文件为空");
                        }
                        File previousFile;
                        // The swap happens under MainActivity's monitor, the same lock
                        // FileCheckCallback takes, so a reader sees pendingFile and
                        // pendingFileName change together.
                        synchronized (mainActivity) {
                            previousFile = mainActivity.pendingFile;
                            mainActivity.pendingFile = file;
                            mainActivity.pendingFileName = fileName;
                        }
                        // The replaced file is deleted after the lock is released, which keeps
                        // disk work out of the locked section.
                        if (previousFile != null) {
                            previousFile.delete();
                        }
                        // openPendingFile then runs on the UI thread through UiRefreshTask kind 0.
                        mainActivity.runOnUiThread(new UiRefreshTask(mainActivity, 0));
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                    // On any failure the temp file, if one was created, is removed and the error
                    // is logged. An ActivityAction with kind 1 that carries the error then runs on
                    // the UI thread.
                    if (file != null) {
                        file.delete();
                    }
                    Log.e("Liwei3D", "Unable to read associated file", error);
                    mainActivity.runOnUiThread(new ActivityAction(mainActivity, error, 1));
                    return;
                }
                default: {
                    RustWebView rustWebView = (RustWebView) this.owner;
                    String url = (String) this.input;
                    Map headers = (Map) this.extra;
                    Intrinsics.checkNotNullParameter(rustWebView, "this$0");
                    Intrinsics.checkNotNullParameter(url, "$url");
                    Intrinsics.checkNotNullParameter(headers, "$additionalHttpHeaders");
                    // Loads the URL with the extra headers on whatever thread runs this task.
                    rustWebView.loadUrl(url, headers);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Hosts the web-based model viewer and links it to the device in three flows. Opening: VIEW and
 * SEND intents give a URI whose name must carry a model extension, and it is handed to a
 * background thread; the page then reads pendingFile through MLDFileBridge in Base64 chunks.
 * Saving: the page streams a .lw3d file into a cache temp file via beginSave, appendSave and
 * completeSave, and finishSave ends the job. Updating: a checked URL starts a downloader thread,
 * postUpdateProgress informs the page, and installApk launches the installer. Pending-file and
 * save fields are guarded by the activity's monitor.
 */
package top.mivitix.lw3d;

import Y.F_2;

import a.E_2;
import a.o_2;
import a.p_2;
import a.q_2;
import a.r_2;
import a.s_2;
import a.t_2;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import s0.h0_2;

public final class MainActivity extends TauriActivity {
   public static final int DEFAULT_CODE = 0;
   /**
    * Registered in the constructor because activity-result launchers must be registered before the
    * activity starts; launchSaveDialog launches it with the save job's name.
    */
   public final c.f_2 filePicker;
   public String pendingFileName = "model.step";
   /**
    * The file the page can read through the bridge. Getters treat null or a non-regular file as
    * nothing pending, and every access in this class holds the activity lock.
    */
   public File pendingFile;
   public boolean fileCheckPending;
   /**
    * Volatile because bridge calls arrive on a WebView background thread; while it is true, new
    * update requests are refused.
    */
   public volatile boolean updateInProgress;
   /**
    * At most one save runs at a time: beginSave refuses while this is set, and finishSave clears
    * it only for the matching id.
    */
   public SaveJob saveJob;
   /**
    * True from completeSave until finishSave; meanwhile appendSave, completeSave and cancelSave
    * all refuse the job.
    */
   public boolean saveFinishing;
   /**
    * Null until onWebViewReady, so progress updates and pending-file posts made before then are
    * dropped.
    */
   public WebView webView;
   /**
    * APK waiting for the install-unknown-apps permission; onResume retries it after the user
    * returns from settings.
    */
   public File pendingInstallFile;

   public MainActivity() {
      this.filePicker = this.registerForActivityResult(new F_2(1), new CallbackDispatcher(2, this));
   }

   public final void postUpdateProgress(int progress, String state, String message) {
      // JSONObject.quote turns state and message into valid JavaScript strings, e.g. (0, "error",
      // "x") gives window.__mldAppUpdateProgress&&window.__mldAppUpdateProgress("error",0,"x").
      // The && skips the call if the page defines no such function, and view.post lets any thread
      // call this.
      String script = "window.__mldAppUpdateProgress&&window.__mldAppUpdateProgress(" + JSONObject.quote(state) + ',' + progress + ',' + JSONObject.quote(message) + ')';
      WebView view = this.webView;
      if (view != null) {
         view.post(new ActivityAction(this, script, 4));
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Function1 detectDarkMode = E_2.INSTANCE;
      a.F_2 statusBarStyle = new a.F_2(0, 0, detectDarkMode);
      a.F_2 navigationBarStyle = new a.F_2(o_2.DEFAULT_LIGHT_SCRIM, o_2.DEFAULT_DARK_SCRIM, detectDarkMode);
      View decorView = this.getWindow().getDecorView();
      boolean statusBarDark = (Boolean)detectDarkMode.invoke(decorView.getResources());
      boolean navigationBarDark = (Boolean)detectDarkMode.invoke(decorView.getResources());
      int sdkInt = Build.VERSION.SDK_INT;
      // Chooses a helper by API level, newest first, so each device takes the highest branch it
      // meets: API 29 takes the Q branch, API 25 the last one.
      h0_2 edgeToEdge;
      if (sdkInt >= Build.VERSION_CODES.R) {
         edgeToEdge = new t_2();
      } else if (sdkInt >= Build.VERSION_CODES.Q) {
         edgeToEdge = new s_2();
      } else if (sdkInt >= Build.VERSION_CODES.P) {
         edgeToEdge = new r_2();
      } else if (sdkInt >= Build.VERSION_CODES.O) {
         edgeToEdge = new q_2();
      } else {
         edgeToEdge = new p_2();
      }

      edgeToEdge.setUp(statusBarStyle, navigationBarStyle, this.getWindow(), decorView, statusBarDark, navigationBarDark);
      edgeToEdge.adjustLayoutInDisplayCutoutMode(this.getWindow());
      this.handleIntent(this.getIntent());
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes later getIntent calls return this intent instead of the launching one.
      this.setIntent(intent);
      this.handleIntent(intent);
   }

   @Override
   public final void onResume() {
      super.onResume();
      File apk = this.pendingInstallFile;
      if (apk != null && apk.isFile()) {
         int sdkInt = Build.VERSION.SDK_INT;
         boolean blocked = true;
         // On Android O and later the permission may still be missing after returning from
         // settings. The field is cleared only when installing, so each resume retries until the
         // permission is granted.
         if (sdkInt < Build.VERSION_CODES.O || this.getPackageManager().canRequestPackageInstalls()) {
            blocked = false;
         }

         if (!blocked) {
            this.pendingInstallFile = null;
            this.installApk(apk);
         }
      }

   }

   @Override
   public final void onWebViewReady(RustWebView view) {
      // Stored before openPendingFile runs at the end, because that method does nothing while this
      // is null.
      this.webView = view;
      WebSettings settings = view.getSettings();
      String userAgent = settings.getUserAgentString();
      if (userAgent == null) {
         userAgent = "";
      }

      // Appended only when missing, so the marker is not repeated; a null agent counts as empty.
      if (!StringsKt.contains(userAgent, "ModelViewAndroid", false)) {
         view.getSettings().setUserAgentString(userAgent + " ModelViewAndroid");
      }

      // Page scripts reach the bridge as MLDFileBridge; only its @JavascriptInterface methods are
      // callable.
      view.addJavascriptInterface(new MobileAppBridge(), "MLDFileBridge");
      this.openPendingFile();
   }

   /**
    * Does nothing until the web view is ready; onWebViewReady calls it again. Once fileCheckPending
    * is set under the lock, later calls return early, so the file is posted at most once per flag.
    */
   public final void openPendingFile() {
      WebView view = this.webView;
      if (view != null) {
         synchronized(this) {
            File file = this.pendingFile;
            if (file == null || !file.isFile() || this.fileCheckPending) {
               return;
            }

            this.fileCheckPending = true;
         }

         view.post(new ActivityAction(view, this));
      }
   }

   public final void startUpdateDownload(String url, String apkSha256, String compressedSha256) {
      // Ignored while a download runs; the bridge methods test this flag first and return false
      // instead.
      if (!this.updateInProgress) {
         Uri uri = Uri.parse(url);
         // Only release packages served over HTTPS from the update host are trusted
         if (Intrinsics.areEqual(uri.getScheme(), "https") && Intrinsics.areEqual(uri.getHost(), "updates.example") && (uri.getPort() == -1 || uri.getPort() == 443)) {
            // A missing path counts as empty and fails the prefix test; e.g.
            // /modelview-updates/releases/app.apk passes, /other/app.apk does not.
            String rawPath = uri.getPath();
            String path;
            if (rawPath == null) {
               path = "";
            } else {
               path = rawPath;
            }

            if (!path.startsWith("/modelview-updates/releases/")) {
               this.postUpdateProgress(0, "error", "升级地址不受信任");
               return;
            }

            // Set before the thread starts so a request arriving meanwhile is refused;
            // compressedSha256 is null when called from startAppUpdate.
            this.updateInProgress = true;
            Thread downloader = new Thread(new AppUpdateDownloader(this, compressedSha256, uri, url, apkSha256));
            downloader.start();
            return;
         }

         // A wrong scheme, host or port gives the same error event as a bad path; port -1 means
         // none was given, i.e. the HTTPS default.
         this.postUpdateProgress(0, "error", "升级地址不受信任");
      }

   }

   public final void finishSave(SaveJob job, boolean ok, String error, boolean cancelled) {
      try {
         // Only the current job may finish: a stale id, or a second call after saveJob was
         // cleared, returns without reporting, so each job reports once.
         synchronized(this) {
            SaveJob current = this.saveJob;
            if (!Intrinsics.areEqual(current != null ? current.id : null, job.id)) {
               return;
            }

            // The temp file is removed for success, failure and cancel alike; clearing both fields
            // lets beginSave start the next job.
            job.file.delete();
            this.saveJob = null;
            this.saveFinishing = false;
         }

         JSONObject result = (new JSONObject()).put("id", job.id).put("ok", ok);
         result = result.put("name", job.name).put("error", error).put("cancelled", cancelled);
         this.runOnUiThread(new ActivityAction(this, result, 2));
      } catch (Throwable thrown) {
         // JSONObject.put declares the checked JSONException; sneakyThrow rethrows it and anything
         // else unchanged.
         throw sneakyThrow(thrown);
      }
   }

   public final void installApk(File apk) {
      int sdkInt = Build.VERSION.SDK_INT;
      // Before Android O no permission is needed. On O and later without it, the APK is kept in
      // pendingInstallFile, the page gets a "permission" event at 100, and this package's
      // unknown-sources settings page opens; onResume then resumes the install.
      if (sdkInt >= Build.VERSION_CODES.O && !this.getPackageManager().canRequestPackageInstalls()) {
         this.pendingInstallFile = apk;
         this.postUpdateProgress(100, "permission", "请允许ModelView安装未知应用，然后返回继续升级");
         Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.getPackageName()));
         this.startActivity(settingsIntent);
      } else {
         // Shared through the FileProvider authority <package>.fileprovider; the read grant lets
         // the installer open that content URI, and NEW_TASK starts it as its own task.
         Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", apk);
         Intent installIntent = new Intent("android.intent.action.VIEW");
         installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
         installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
         this.startActivity(installIntent);
      }

   }

   public final String resolveDisplayName(Uri uri) throws IOException, IllegalAccessException, InvocationTargetException {
      // Queries only the display-name column. The labelled block is left early when there is no
      // row, no such column, or a null or blank name; it then closes the cursor and falls back to
      // the URI.
      Cursor cursor = this.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
      String fallbackName = null;
      if (cursor != null) {
         lookup: {
            String displayName;
            try {
               if (!cursor.moveToFirst()) {
                  break lookup;
               }

               int columnIndex = cursor.getColumnIndex("_display_name");
               if (columnIndex < 0) {
                  break lookup;
               }

               displayName = cursor.getString(columnIndex);
               if (displayName == null) {
                  break lookup;
               }

               if (StringsKt.isBlank(displayName)) {
                  displayName = null;
               }

               if (displayName == null) {
                  break lookup;
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(cursor, e);
               }
            }

            cursor.close();
            return displayName;
         }

         cursor.close();
      }

      String lastPathSegment = uri.getLastPathSegment();
      if (lastPathSegment != null) {
         // The last segment is already decoded and may hold '/', so only text after the final
         // slash is kept, e.g. "docs/part.stp" gives "part.stp"; a missing or blank result yields
         // "model.step".
         String segmentName = StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment);
         if (!StringsKt.isBlank(segmentName)) {
            fallbackName = segmentName;
         }

         if (fallbackName != null) {
            return fallbackName;
         }
      }

      return "model.step";
   }

   public final void handleIntent(Intent intent) {
      if (intent != null) {
         String[] actions = new String[]{"android.intent.action.VIEW", "android.intent.action.SEND", "android.intent.action.SEND_MULTIPLE"};
         String action = intent.getAction();
         Collection<String> supportedActions = new LinkedHashSet<>(util.collections.MapUtilsKt.mapCapacity(3));
         for (int index = 0; index < 3; index++) {
            supportedActions.add(actions[index]);
         }

         // A null action, or any action outside VIEW, SEND and SEND_MULTIPLE, is ignored.
         if (!supportedActions.contains(action)) {
            return;
         }

         Uri data = intent.getData();
         // Without a data URI, SEND_MULTIPLE takes the first stream of its list, and an empty list
         // counts as none. Other actions take the single stream extra. Failing that, the first
         // ClipData item is used; with none the intent is dropped without a message.
         if (data == null) {
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
               List<Uri> streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
               if (streams != null) {
                  data = streams.isEmpty() ? null : streams.get(0);
               } else {
                  data = null;
               }
            } else {
               data = intent.getParcelableExtra("android.intent.extra.STREAM");
            }

            if (data == null) {
               ClipData clipData = intent.getClipData();
               if (clipData != null) {
                  if (clipData.getItemCount() <= 0) {
                     clipData = null;
                  }

                  if (clipData != null) {
                     ClipData.Item item = clipData.getItemAt(0);
                     if (item != null) {
                        data = item.getUri();
                     } else {
                        data = null;
                     }
                  } else {
                     data = null;
                  }
               } else {
                  data = null;
               }

               if (data == null) {
                  return;
               }
            }
         }

         String fileName;
         try {
            // The provider may fail to give the name; the error is logged, a toast shows, and
            // nothing is loaded.
            fileName = this.resolveDisplayName(data);
         } catch (Exception e) {
            Log.e("ModelView", "Unable to identify associated file", e);
            Toast.makeText(this, "\u65e0\u6cd5\u8bfb\u53d6\u6587\u4ef6\u540d\u79f0", Toast.LENGTH_LONG).show();
            return;
         }

         // Case-insensitive match on the supported model file extensions
         Pattern pattern = Pattern.compile("\\.(lw3d|lw3da|zh3d|zha3d|mjson|json|step|stp|iges|igs|x_t|x_b|stl)$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
         // find with the $ anchor tests only the end, e.g. "Part.STEP" matches while
         // "part.step.bak" does not; rejected names are shown in a toast.
         if (!pattern.matcher(fileName).find()) {
            Toast.makeText(this, "\u4e0d\u652f\u6301\u6253\u5f00\u6b64\u6587\u4ef6\u7c7b\u578b\uff1a" + fileName, Toast.LENGTH_LONG).show();
            return;
         }

         Thread loader = new Thread(new BackgroundJobTask(fileName, this, data));
         loader.start();
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so any Throwable escapes as is; the return type only
      // lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }

   /**
    * Page scripts call these on a WebView background thread, so every read or write of
    * pending-file and save fields synchronizes on the activity.
    */
   public final class MobileAppBridge {
      public static void openSaveDialog(MainActivity activity, SaveJob job) {
         launchSaveDialog(activity, job);
      }

      private static void launchSaveDialog(MainActivity activity, SaveJob job) {
         try {
            activity.filePicker.launch(job.name);
         } catch (Exception e) {
            // If launching fails, the job ends as failed with the exception message, or with a
            // fixed text when there is none.
            String message = e.getMessage();
            activity.finishSave(job, false, message == null ? "\u65e0\u6cd5\u6253\u5f00\u4fdd\u5b58\u7a97\u53e3" : message, false);
         }
      }

      @JavascriptInterface
      public final String getPendingFilePath() throws IOException {
         MainActivity activity = MainActivity.this;
         String path;
         synchronized (activity) {
            File file = activity.pendingFile;
            path = null;
            // Returns an empty string, never null, when nothing regular is pending; the canonical
            // path may throw IOException.
            if (file != null) {
               if (!file.isFile()) {
                  file = null;
               }

               if (file != null) {
                  path = file.getCanonicalPath();
               }
            }

            if (path == null) {
               path = "";
            }
         }

         return path;
      }

      @JavascriptInterface
      public final String getPendingFileName() {
         MainActivity activity = MainActivity.this;
         synchronized (activity) {
            return activity.pendingFileName;
         }
      }

      @JavascriptInterface
      public final boolean hasPendingFile() {
         MainActivity activity = MainActivity.this;
         synchronized (activity) {
            File file = activity.pendingFile;
            boolean available;
            // True only for a regular file of at least one byte, so an empty file reads as nothing
            // pending.
            if (file != null && file.isFile()) {
               File current = activity.pendingFile;
               available = (current != null ? current.length() : 0L) > 0L;
            } else {
               available = false;
            }

            return available;
         }
      }

      @JavascriptInterface
      public final double getPendingFileSize() {
         MainActivity activity = MainActivity.this;
         synchronized (activity) {
            File file = activity.pendingFile;
            double size;
            // A double suits JavaScript numbers; null gives 0, and File.length also gives 0 for a
            // path that no longer exists.
            if (file != null) {
               size = file.length();
            } else {
               size = 0.0D;
            }

            return size;
         }
      }

      @JavascriptInterface
      public final String readPendingFileChunk(double offset, int maxBytes) throws IOException, IllegalAccessException, InvocationTargetException {
         MainActivity activity = MainActivity.this;
         String chunk;
         synchronized (activity) {
            File file = activity.pendingFile;
            if (file != null) {
               if (!file.isFile()) {
                  file = null;
               }

               if (file != null) {
                  long fileLength = file.length();
                  // The double offset is truncated toward zero. Worked case: length 100000, offset
                  // 70000 and maxBytes 65536 give 30000 bytes; offset 100000 leaves 0, so an empty
                  // string comes back, the same as when nothing is pending.
                  long position = (long)offset;
                  if (0L > fileLength) {
                     throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + fileLength + " is less than minimum 0.");
                  }

                  // Clamp the start into the file and read at most 64 KiB
                  if (position < 0L) {
                     position = 0L;
                  } else if (position > fileLength) {
                     position = fileLength;
                  }

                  int count = (int)Math.min(RangesKt.coerceIn(maxBytes, 1, 65536), fileLength - position);
                  if (count <= 0) {
                     chunk = "";
                  } else {
                     byte[] buffer = new byte[count];
                     RandomAccessFile reader = new RandomAccessFile(file, "r");
                     try {
                        reader.seek(position);
                        // readFully fills the whole buffer or throws EOFException, e.g. if the
                        // file shrank after its length was read.
                        reader.readFully(buffer);
                     } catch (Throwable e) {
                        try {
                           throw e;
                        } finally {
                           CloseableKt.closeFinally(reader, e);
                        }
                     }

                     reader.close();
                     // NO_WRAP: the result has no line breaks.
                     chunk = Base64.encodeToString(buffer, Base64.NO_WRAP);
                  }
               } else {
                  chunk = "";
               }
            } else {
               chunk = "";
            }
         }

         return chunk;
      }

      @JavascriptInterface
      public final void clearPendingFile() {
         MainActivity activity = MainActivity.this;
         synchronized (activity) {
            activity.pendingFile = null;
            activity.pendingFileName = "model.step";
         }
      }

      @JavascriptInterface
      public final boolean beginSave(String id, String name, long size) throws IOException {
         MainActivity activity = MainActivity.this;
         boolean started;
         synchronized (activity) {
            SaveJob job = activity.saveJob;
            started = false;
            // Refuses while a save exists, or when size is 0 or less. Only the last path component
            // of name is kept, e.g. "../a/b.LW3D" becomes "b.LW3D" and passes the case-insensitive
            // suffix test; a name shorter than the suffix gives a negative offset and fails.
            if (job == null && size > 0L) {
               String fileName = (new File(name)).getName();
               // Only names ending in .lw3d (case-insensitive) are accepted
               if (StringsKt.regionMatches(fileName, fileName.length() - ".lw3d".length(), ".lw3d", 0, ".lw3d".length(), true)) {
                  // The temp file is created before saveJob is set, so an IOException leaves no
                  // job behind.
                  File tempFile = File.createTempFile("lw3d-save-", ".tmp", activity.getCacheDir());
                  activity.saveJob = new SaveJob(id, fileName, tempFile, size);
                  started = true;
               }
            }
         }

         return started;
      }

      @JavascriptInterface
      public final boolean appendSave(String id, long offset, String encoded) throws IOException, IllegalAccessException, InvocationTargetException {
         MainActivity activity = MainActivity.this;
         boolean appended;
         synchronized (activity) {
            SaveJob job = activity.saveJob;
            appended = false;
            // Chunks must arrive in order: offset must equal the bytes already written, so repeats
            // and gaps are refused. Each call allows at most 90000 Base64 characters (about 67500
            // bytes), and the total may not pass the declared size. E.g. with size 100 and 60
            // bytes written, offset 60 with 40 bytes is accepted and offset 50 is refused.
            if (job != null && job.id.equals(id) && !activity.saveFinishing && job.file.length() == offset && encoded.length() <= 90000) {
               // Malformed Base64 makes decode throw IllegalArgumentException, so nothing is
               // written.
               byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
               if (offset + bytes.length <= job.size) {
                  appended = true;
                  FileOutputStream stream = new FileOutputStream(job.file, true);
                  try {
                     stream.write(bytes);
                  } catch (Throwable e) {
                     try {
                        throw e;
                     } finally {
                        CloseableKt.closeFinally(stream, e);
                     }
                  }

                  stream.close();
               }
            }
         }

         return appended;
      }

      @JavascriptInterface
      public final boolean completeSave(String id) {
         MainActivity activity = MainActivity.this;
         boolean completed;
         synchronized (activity) {
            SaveJob job = activity.saveJob;
            completed = false;
            // Completion needs exactly the declared size on disk; saveFinishing then blocks
            // further chunks, completions and cancels while the job is handed to the UI thread.
            if (job != null && job.id.equals(id) && !activity.saveFinishing && job.file.length() == job.size) {
               completed = true;
               activity.saveFinishing = true;
               activity.runOnUiThread(new ActivityAction(MainActivity.this, job, 0));
            }
         }

         return completed;
      }

      @JavascriptInterface
      public final void cancelSave(String id) {
         MainActivity activity = MainActivity.this;
         SaveJob job;
         synchronized (activity) {
            job = activity.saveJob;
            // A finishing job can no longer be cancelled. finishSave runs after the lock is
            // released, takes the lock again itself, and reports cancelled with an empty error.
            if (job == null || !job.id.equals(id) || activity.saveFinishing) {
               job = null;
            }
         }

         if (job == null) {
            return;
         }

         MainActivity.this.finishSave(job, false, "", true);
      }

      @JavascriptInterface
      public final String getAppVersionName() throws PackageManager.NameNotFoundException {
         String versionName = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
         if (versionName == null) {
            versionName = "0.0.0";
         }

         return versionName;
      }

      @JavascriptInterface
      public final long getAppVersionCode() throws PackageManager.NameNotFoundException {
         PackageInfo packageInfo = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
         long versionCode;
         // From Android P the long code also carries the major version bits; earlier releases only
         // have the int field.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = packageInfo.getLongVersionCode();
         } else {
            versionCode = packageInfo.versionCode;
         }

         return versionCode;
      }

      @JavascriptInterface
      public final String deviceTag() throws IOException, NoSuchAlgorithmException {
         String androidId = Settings.Secure.getString(MainActivity.this.getContentResolver(), "android_id");
         // No Android ID gives an empty string. Otherwise a fixed namespace prefix plus the ID is
         // hashed with SHA-256 into 64 lowercase hex characters, giving a stable tag without the
         // raw ID.
         if (androidId == null) {
            return "";
         } else {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = ("app.example.viewer:device:v1:" + androidId).getBytes(Charsets.UTF_8);
            byte[] hash = digest.digest(bytes);
            return util.collections.ArrayUtilsKt.joinBytesToString(hash, DeviceTagFormatter.INSTANCE);
         }
      }

      @JavascriptInterface
      public final boolean startAppUpdate(String url, String sha256) {
         // False only when an update already runs. True means the request was passed on, though
         // startUpdateDownload may still reject the URL and report an error event.
         if (MainActivity.this.updateInProgress) {
            return false;
         } else {
            MainActivity.this.startUpdateDownload(url, sha256, null);
            return true;
         }
      }

      @JavascriptInterface
      public final boolean startCompressedAppUpdate(String url, String compressedSha256, String apkSha256) {
         if (MainActivity.this.updateInProgress) {
            return false;
         } else {
            // Argument order differs from this method's: the APK hash goes second and the
            // compressed hash third.
            MainActivity.this.startUpdateDownload(url, apkSha256, compressedSha256);
            return true;
         }
      }
   }

   /**
    * Immutable record of one save: the id from the page, the bare file name, the cache temp file
    * and the declared byte count; equality and hash use all four.
    */
   public static final class SaveJob {
      public final String id;
      public final String name;
      public final File file;
      public final long size;

      public SaveJob(String id, String name, File file, long size) {
         this.id = id;
         this.name = name;
         this.file = file;
         this.size = size;
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         }

         if (!(other instanceof SaveJob)) {
            return false;
         }

         SaveJob job = (SaveJob)other;
         if (!Intrinsics.areEqual(this.id, job.id)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.name, job.name)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.file, job.file)) {
            return false;
         }

         return this.size == job.size;
      }

      @Override
      public final int hashCode() {
         int result = this.id.hashCode() * 31;
         result = (this.name.hashCode() + result) * 31;
         result = (this.file.hashCode() + result) * 31;
         return Long.hashCode(this.size) + result;
      }

      @Override
      public final String toString() {
         return "SaveJob(id=" + this.id + ", name=" + this.name + ", file=" + this.file + ", size=" + this.size + ")";
      }
   }
}

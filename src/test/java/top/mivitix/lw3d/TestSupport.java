package top.mivitix.lw3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts MainActivity as Android does, waits for its background work, and plays another app. */
final class TestSupport {
    static File shared;

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity.MobileAppBridge bridge(MainActivity activity) {
        return (MainActivity.MobileAppBridge) shadowOf(activity.webView).getJavascriptInterface("MLDFileBridge");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lowercase hex SHA-256 of the bytes. */
    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static void setUpOtherApp() throws Exception {
        shared = Files.createTempDirectory("shared").toFile();
        Robolectric.setupContentProvider(OtherAppProvider.class, "other.app");
    }

    /** A document of the other app, content://other.app + path, holding the content. */
    static Uri share(String path, byte[] content) throws Exception {
        Files.write(new File(shared, path.replace('/', '_')).toPath(), content);
        return Uri.parse("content://other.app" + path);
    }

    static byte[] sharedContent(Uri uri) throws Exception {
        return Files.readAllBytes(new File(shared, uri.getPath().replace('/', '_')).toPath());
    }

    /** Another app's provider: its documents, and a display name from ?name=. */
    public static class OtherAppProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            if (uri.getQueryParameter("name") != null) {
                cursor.addRow(new Object[]{uri.getQueryParameter("name")});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(shared, uri.getPath().replace('/', '_')), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

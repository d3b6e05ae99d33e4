package top.mivitix.lw3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): MainActivity launched under Robolectric as Android's launcher starts
 * it, or, with -Dmodel=FILE, as the handler of that file's VIEW intent; then prints what the app
 * holds. Not one of the tests: run it with mvn test -Dtest=Start [-Dmodel=FILE].
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String model = System.getProperty("model", "");
        Intent intent = model.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(model).getAbsoluteFile()));
        MainActivity activity = TestSupport.launch(intent);
        MainActivity.MobileAppBridge bridge = TestSupport.bridge(activity);
        if (!model.isEmpty()) {
            TestSupport.await(() -> shadowOf(activity.webView).getLastEvaluatedJavascript() != null
                    || ShadowToast.getTextOfLatestToast() != null);
        }
        System.out.println("pending file: " + bridge.getPendingFileName() + ", " + (long) bridge.getPendingFileSize() + " bytes");
        System.out.println("script sent to the page: " + shadowOf(activity.webView).getLastEvaluatedJavascript());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}

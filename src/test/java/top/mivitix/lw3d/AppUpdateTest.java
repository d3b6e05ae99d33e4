/*
 * Drives the in-app update flow end to end against a local TLS update server. The page's bridge
 * starts a download with an expected SHA-256. The test waits for the background download to
 * finish, then replays the main-thread work to collect the progress calls sent to the page.
 * Finally it checks which installer or settings Intent was started and which files are left in the
 * cache. Each test gets a fresh activity and a fresh folder with a plain apk, its gzip form, and
 * the same gzip bytes under a .zip name.
 */
package top.mivitix.lw3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import updates.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    static final String RELEASES = "https://updates.example/modelview-updates/releases/";
    final byte[] apk = "an APK of the next version".getBytes();
    /**
     * Gzip of apk, served both as the .gz download and as app-2.zip.
     */
    byte[] gz;
    UpdateServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    MainActivity.MobileAppBridge bridge;

    @Before
    public void setUp() throws Exception {
        File folder = Files.createTempDirectory("updates").toFile();
        File releases = new File(folder, "modelview-updates/releases");
        assertTrue(releases.mkdirs());
        Files.write(new File(releases, "app-2.apk").toPath(), apk);
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream output = new GZIPOutputStream(gz)) {
            output.write(apk);
        }
        this.gz = gz.toByteArray();
        Files.write(new File(releases, "app-2.apk.gz").toPath(), this.gz);
        // Same bytes as the .gz file, with a matching digest passed below, so refusing this
        // download can only depend on its name.
        Files.write(new File(releases, "app-2.zip").toPath(), this.gz);
        // FileProvider keeps an authority's folders for the whole process, and Robolectric gives
        // every test a new cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 443 because the update URLs carry none; the refusals test shows that a URL naming
        // port 8443 is rejected.
        server = new UpdateServer(folder, new File(System.getProperty("updates.keystore")), "changeit".toCharArray(), 443);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        bridge = TestSupport.bridge(activity);
    }

    @After
    public void tearDown() {
        server.close();
    }

    File updateFile(String name) {
        return new File(activity.getCacheDir(), "liwei3d-updates/" + name);
    }

    /** Waits for the download to end, then runs the page's queued work, returning each progress call. */
    List<String> progressAfterDownload() throws Exception {
        // Polls every 20 ms for up to 500 tries, about 10 s, for the download thread to clear
        // updateInProgress.
        for (int tries = 0; tries < 500 && activity.updateInProgress; tries++) {
            Thread.sleep(20);
        }
        assertFalse(activity.updateInProgress);
        List<String> calls = new ArrayList<>();
        // Runs queued main-thread tasks one at a time, so every script sent to the page can be
        // read before the next one replaces it.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
            // A task that sends no script leaves the last one in place, so a repeat of the
            // previous entry is skipped. Consecutive identical calls therefore collapse into one
            // entry.
            if (script != null && (calls.isEmpty() || !calls.get(calls.size() - 1).equals(script))) {
                // Stripping the guarded function name leaves only the parenthesised arguments:
                // stage, percent and message.
                calls.add(script.replace("window.__mldAppUpdateProgress&&window.__mldAppUpdateProgress", ""));
            }
        }
        return calls;
    }

    void assertInstallStarted() throws Exception {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is shared through the app's FileProvider under a fixed name, whatever the
        // download was called.
        assertEquals("content://top.mivitix.lw3d.fileprovider/updates/liwei3d-update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Compares the bytes on disk with the original apk, so for a compressed update this also
        // proves the inflation worked.
        assertArrayEquals(apk, Files.readAllBytes(updateFile("liwei3d-update.apk").toPath()));
    }

    @Test
    public void anUpdateIsDownloadedCheckedAndInstalled() throws Exception {
        // With the install permission already granted, the flow goes straight from download to
        // install.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(bridge.startAppUpdate(RELEASES + "app-2.apk", TestSupport.sha256(apk)));
        List<String> progress = progressAfterDownload();
        assertEquals("(\"downloading\",100,\"正在下载升级包 100%\")", progress.get(0));
        assertEquals("(\"installing\",100,\"下载完成，准备覆盖安装\")", progress.get(progress.size() - 1));
        assertInstallStarted();
    }

    @Test
    public void aCompressedUpdateIsInflatedAndWaitsForTheInstallPermission() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // Two digests: one for the gzip as downloaded and one for the inflated apk.
        assertTrue(bridge.startCompressedAppUpdate(RELEASES + "app-2.apk.gz", TestSupport.sha256(gz), TestSupport.sha256(apk)));
        List<String> progress = progressAfterDownload();
        assertEquals("(\"permission\",100,\"请允许ModelView安装未知应用，然后返回继续升级\")", progress.get(progress.size() - 1));
        // The gzip download is deleted once it has been inflated.
        assertFalse(updateFile("liwei3d-update.apk.gz").exists());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Without the install permission, the app opens the unknown-sources settings screen for
        // its own package and waits.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:top.mivitix.lw3d", settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Coming back (pause, then resume) after the permission is granted continues the waiting
        // install.
        controller.pause().resume();
        assertInstallStarted();
        // The first resume consumes the waiting install, so a later resume starts nothing.
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the update and returns the last progress call once it has ended. */
    String lastProgress(boolean started) throws Exception {
        assertTrue(started);
        List<String> progress = progressAfterDownload();
        return progress.get(progress.size() - 1);
    }

    @Test
    public void refusals() throws Exception {
        String untrusted = "(\"error\",0,\"升级地址不受信任\")";
        // Plain http, another host, an explicit port and a path outside the releases folder each
        // end in the same error, and no apk is written.
        for (String url : new String[]{"http://updates.example/modelview-updates/releases/app-2.apk",
                "https://other.example/modelview-updates/releases/app-2.apk",
                "https://updates.example:8443/modelview-updates/releases/app-2.apk",
                "https://updates.example/modelview-updates/app-2.apk"}) {
            assertEquals(url, untrusted, lastProgress(bridge.startAppUpdate(url, TestSupport.sha256(apk))));
        }
        assertFalse(updateFile("liwei3d-update.apk").exists());

        // The download accepted here ends in the checksum error asserted below.
        assertTrue(bridge.startAppUpdate(RELEASES + "app-2.apk", "0".repeat(64)));
        // While that update is still running, both kinds of start return false.
        assertFalse(bridge.startAppUpdate(RELEASES + "app-2.apk", TestSupport.sha256(apk)));
        assertFalse(bridge.startCompressedAppUpdate(RELEASES + "app-2.apk.gz", TestSupport.sha256(gz), TestSupport.sha256(apk)));
        // The failed check also removes the downloaded apk.
        assertEquals("(\"error\",0,\"升级包校验失败，请重新下载\")", lastProgress(true));
        assertFalse(updateFile("liwei3d-update.apk").exists());

        // The .zip name is refused even though its bytes and outer digest match the .gz case.
        assertEquals("(\"error\",0,\"压缩升级包格式无效\")",
                lastProgress(bridge.startCompressedAppUpdate(RELEASES + "app-2.zip", TestSupport.sha256(gz), TestSupport.sha256(apk))));
        // Passing the gzip's digest as the apk's digest makes the inflated bytes fail their check.
        // Neither the apk nor the gzip is left behind.
        assertEquals("(\"error\",0,\"解压后的安装包校验失败\")",
                lastProgress(bridge.startCompressedAppUpdate(RELEASES + "app-2.apk.gz", TestSupport.sha256(gz), TestSupport.sha256(gz))));
        assertFalse(updateFile("liwei3d-update.apk").exists());
        assertFalse(updateFile("liwei3d-update.apk.gz").exists());
        // A missing release puts the server's status code into the message.
        assertEquals("(\"error\",0,\"服务器返回 404\")", lastProgress(bridge.startAppUpdate(RELEASES + "app-3.apk", TestSupport.sha256(apk))));
        // None of the refused or failed updates started an installer or a settings screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedDownloadClosesItsConnection() throws Exception {
        // The real server is closed so that a hand-written TLS listener can take its port and
        // answer with a bad response.
        server.close();
        SSLContext context = UpdateServer.tlsContext(new File(System.getProperty("updates.keystore")), "changeit".toCharArray());
        // Backlog 1 on loopback only: the test accepts exactly one connection, the client's.
        try (ServerSocket listener = context.getServerSocketFactory().createServerSocket(443, 1, InetAddress.getLoopbackAddress())) {
            assertTrue(bridge.startAppUpdate(RELEASES + "app-2.apk", TestSupport.sha256(apk)));
            try (Socket socket = listener.accept()) {
                // A 10 s timeout makes a client that never closes fail the read instead of hanging
                // the test.
                socket.setSoTimeout(10_000);
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads request header lines up to the blank line that ends them.
                while (!request.readLine().isEmpty()) {
                }
                // A 503 page far longer than what the client drains to keep the connection alive.
                socket.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 1000000\r\n\r\n".getBytes());
                socket.getOutputStream().flush();
                // -1 means the client closed the connection after the 503 without reading the
                // promised body.
                assertEquals(-1, request.read());
            }
        }
        assertEquals("(\"error\",0,\"服务器返回 503\")", lastProgress(true));
    }
}

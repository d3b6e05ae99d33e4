// Stand-in for the Rust core of the app (its native library is not here). Each call only leaves a
// trace in Rust.calls and the log, so the Java side runs and what it hands the core can be seen.
package top.mivitix.lw3d;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Rust {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void trace(String call) {
        calls.add(call);
        Log.d("Rust", call);
    }

    public static void ipc(String webViewId, String origin, String message) {
        trace("ipc " + webViewId + " " + origin + " " + message);
    }

    public static void onEval(String webViewId, int id, String result) {
        trace("onEval " + webViewId + " " + id + " " + result);
    }

    public static void create() {
        trace("create");
    }

    public static void wryCreate() {
        trace("wryCreate");
    }

    public static void start() {
        trace("start");
    }

    public static void resume() {
        trace("resume");
    }

    public static void pause() {
        trace("pause");
    }

    public static void stop() {
        trace("stop");
    }
}

/*
 * Gives a plain Activity the parts that lifecycle-aware code expects. It keeps its own Lifecycle,
 * moving the state and calling each observer in onCreate, onStart, onResume, onPause and onStop.
 * It also emulates activity-result launchers: each launcher's list index is the request code for
 * both startActivityForResult and requestPermissions. Permission results are repackaged as an
 * Intent and fed through onActivityResult, so one path delivers both. onCreate then builds the web
 * view, wires its two clients and the ipc object, and ends with the onWebViewReady hook.
 */
package top.mivitix.lw3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the app's web view. Creates the RustWebView with its clients and the ipc object, hands it
 * to onWebViewReady, calls the lifecycle observers on the activity's lifecycle, and carries out the
 * activity-result launchers that registerForActivityResult registers.
 */
public abstract class WryActivity extends Activity implements LifecycleOwner {
    // registerForActivityResult may run before the activity is attached, so it only records; a
    // launcher's request code is its index here.
    private final List<Launcher> launchers = new ArrayList<>();
    /**
     * Called in list order on each event, so the two observers added by the constructor always run
     * before any added later through getLifecycle.
     */
    private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    /**
     * Follows the androidx convention: pausing drops back to STARTED and stopping drops back to
     * CREATED.
     */
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;
    // The observers that the activity calls itself, and its state, for those who ask its owner.
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // The cast means only DefaultLifecycleObserver instances can be added, since the
            // activity calls their methods directly.
            observers.add((DefaultLifecycleObserver) observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    public WryActivity() {
        observers.add(WryLifecycleObserver.INSTANCE);
        observers.add(new TauriLifecycleObserver());
    }

    /**
     * Registering twice gives two launchers with consecutive request codes. Launchers are never
     * removed, so codes stay fixed for the activity's life.
     */
    public final c.f_2 registerForActivityResult(Y.F_2 contract, c.b_2 callback) {
        Launcher launcher = new Launcher(launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    /**
     * Hook for subclasses, called last in onCreate, once the view is the content view and has its
     * clients and ipc object.
     */
    public void onWebViewReady(RustWebView view) {
    }

    public abstract boolean isFeatureEnabled();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = Lifecycle.State.CREATED;
        // Observers see onCreate before the web view exists.
        for (DefaultLifecycleObserver observer : observers) {
            observer.onCreate(this);
        }
        RustWebView view = new RustWebView(this, "main");
        RustWebViewClient client = new RustWebViewClient();
        view.setWebViewClient(client);
        // The chrome client registers its two launchers while being constructed, so they exist
        // before the activity starts.
        view.setWebChromeClient(new RustWebChromeClient(this));
        // Ipc gets the client so that it can read the current page's origin for each message.
        view.addJavascriptInterface(new Ipc(view, client), "ipc");
        setContentView(view);
        onWebViewReady(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        state = Lifecycle.State.STARTED;
        for (DefaultLifecycleObserver observer : observers) {
            observer.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        state = Lifecycle.State.RESUMED;
        for (DefaultLifecycleObserver observer : observers) {
            observer.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        state = Lifecycle.State.STARTED;
        for (DefaultLifecycleObserver observer : observers) {
            observer.onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        state = Lifecycle.State.CREATED;
        for (DefaultLifecycleObserver observer : observers) {
            observer.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction changes only the state; no observer gets an onDestroy call here.
        state = Lifecycle.State.DESTROYED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes outside the launcher list are ignored.
        if (requestCode >= 0 && requestCode < launchers.size()) {
            Launcher launcher = launchers.get(requestCode);
            // The contract turns the result code and data into the value the callback receives.
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results are packed under the contract's own extras and passed on as RESULT_OK. The
        // same launcher index and parseResult then handle them like any activity result.
        Intent data = new Intent().putExtra(Y.F_2.EXTRA_PERMISSIONS, permissions).putExtra(Y.F_2.EXTRA_GRANT_RESULTS, grantResults);
        onActivityResult(requestCode, RESULT_OK, data);
    }

    private final class Launcher extends c.f_2 {
        final int requestCode;
        final Y.F_2 contract;
        final c.b_2 callback;

        Launcher(int requestCode, Y.F_2 contract, c.b_2 callback) {
            this.requestCode = requestCode;
            this.contract = contract;
            this.callback = callback;
        }

        @Override
        public void launch(Object input) {
            // The contract builds an Intent even for a permission request; the Intent's action
            // tells the two cases apart.
            Intent intent = contract.createIntent(WryActivity.this, input);
            if (Y.F_2.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // Runtime permissions cannot be started as an activity. The names are taken back
                // out of the Intent and requested under the launcher's code.
                requestPermissions(intent.getStringArrayExtra(Y.F_2.EXTRA_PERMISSIONS), requestCode);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }
}

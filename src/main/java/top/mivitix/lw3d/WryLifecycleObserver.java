package top.mivitix.lw3d;

import androidx.lifecycle.f_2;
import androidx.lifecycle.u_2;

public final class WryLifecycleObserver implements f_2 {
    /**
     * One shared instance is enough because the observer keeps no state of its own.
     */
    public static final WryLifecycleObserver INSTANCE = new WryLifecycleObserver();

    @Override // androidx.lifecycle.f_2
    public final void a(u_2 owner) {
        Rust.resume();
    }

    @Override // androidx.lifecycle.f_2
    public final void b(u_2 owner) {
        // Rust.create runs before Rust.wryCreate in this callback; keep that order when editing
        // either call.
        Rust.create();
        Rust.wryCreate();
    }

    @Override // androidx.lifecycle.f_2
    public final void d(u_2 owner) {
        Rust.pause();
    }

    @Override // androidx.lifecycle.f_2
    public final void e(u_2 owner) {
        Rust.start();
    }

    @Override // androidx.lifecycle.f_2
    public final void f(u_2 owner) {
        Rust.stop();
    }
}

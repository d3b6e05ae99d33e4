// Stand-in for a shrunk library type: a lifecycle observer. a is resume, b create, d pause,
// e start, f stop.
package androidx.lifecycle;

public interface f_2 {
    default void a(u_2 owner) {
    }

    default void b(u_2 owner) {
    }

    default void d(u_2 owner) {
    }

    default void e(u_2 owner) {
    }

    default void f(u_2 owner) {
    }
}

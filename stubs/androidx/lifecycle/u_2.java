// Stand-in for a shrunk library type: the owner of a lifecycle, here the activity.
package androidx.lifecycle;

public interface u_2 {
}

// Stand-in for a shrunk library class: a pair of two values.
package u1;

public final class b_2 {
    public final Object d;
    public final Object e;

    public b_2(Object first, Object second) {
        this.d = first;
        this.e = second;
    }
}

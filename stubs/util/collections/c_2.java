// Stand-in for a shrunk library class: the base of read-only lists, handed on to kotlin-stdlib.
package util.collections;

public abstract class c_2 extends kotlin.collections.AbstractList<Object> {
    public c_2(int unused) {
    }

    public abstract int a();

    @Override
    public int getSize() {
        return a();
    }
}

package util.collections;

import java.util.RandomAccess;

import util.collections.c_2;

/**
 * A fixed window over source; its size is set at construction and does not follow later changes to
 * source.
 */
public final class SubListView extends c_2 implements RandomAccess {
    public final int fromIndex;
    public final c_2 source;
    public final int size;

    public SubListView(c_2 source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.fromIndex = fromIndex;
        P1.a_2.f(fromIndex, toIndex, source.a());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int a() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int currentSize = this.size;
        if (i >= 0 && i < currentSize) {
            // Indexes are shifted by fromIndex: with fromIndex 2, get(1) reads source.get(3).
            return this.source.get(this.fromIndex + i);
        }
        throw new IndexOutOfBoundsException("index: " + i + ", size: " + currentSize);
    }
}

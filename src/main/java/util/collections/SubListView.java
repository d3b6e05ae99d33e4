/*
 * Read-only view of a slice of another AbstractList, where get(i) reads source.get(fromIndex + i)
 * after checking i against a size fixed at construction.
 */
package util.collections;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class SubListView extends AbstractList<Object> implements RandomAccess {
    public final int fromIndex;
    public final AbstractList<Object> source;
    public final int size;

    public SubListView(AbstractList<Object> source, int fromIndex, int toIndex) {
        this.source = source;
        this.fromIndex = fromIndex;
        P1.a_2.f(fromIndex, toIndex, source.size());
        // For example, 2 to 5 gives a size of 3, which does not change if source later grows or
        // shrinks.
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int currentSize = this.size;
        if (i >= 0 && i < currentSize) {
            return this.source.get(this.fromIndex + i);
        }
        throw new IndexOutOfBoundsException("index: " + i + ", size: " + currentSize);
    }
}

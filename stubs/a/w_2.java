// Stand-in for a shrunk library type: the transform of a join, one element to its text.
package a;

public interface w_2 {
    Object d(Object element);
}

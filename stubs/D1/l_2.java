// Stand-in for a shrunk library type: a function of one argument.
package D1;

public interface l_2 {
    Object d(Object value);
}

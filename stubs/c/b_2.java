// Stand-in for a shrunk library type: the callback that receives an activity result.
package c;

public interface b_2 {
    void onActivityResult(Object value);
}

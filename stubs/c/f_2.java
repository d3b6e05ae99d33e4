// Stand-in for a shrunk library class: the launcher of an activity-result contract; the activity
// that registered it carries the request out.
package c;

public abstract class f_2 {
    public abstract void launch(Object input);
}

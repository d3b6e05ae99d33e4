// Stand-in for a shrunk library class: the base of Kotlin lambdas, handed on to kotlin-stdlib.
package E1;

public abstract class f_2 extends kotlin.jvm.internal.Lambda<Object> {
    public f_2(int arity) {
        super(arity);
    }
}

// Stand-in for a shrunk library class: Kotlin's range clamp, handed on to kotlin-stdlib.
package D0;

public abstract class f_2 {
    public static int f(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}

// Stand-in for a shrunk library class: the default navigation bar scrims, a for light mode and b
// for dark mode.
package a;

public final class o_2 {
    public static final int a = 0xE6FFFFFF;
    public static final int b = 0x801B1B1B;
}

// Stand-in for a shrunk library class: the default navigation bar scrims for light and dark mode.
package a;

public final class o_2 {
    public static final int DEFAULT_LIGHT_SCRIM = 0xE6FFFFFF;
    public static final int DEFAULT_DARK_SCRIM = 0x801B1B1B;
}

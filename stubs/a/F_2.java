// Stand-in for a shrunk library class: the style of one system bar, its scrims for light and dark
// mode and the test that tells which mode is on.
package a;

import D1.l_2;

public final class F_2 {
    public final int lightScrim;
    public final int darkScrim;
    public final l_2 detectDarkMode;

    public F_2(int lightScrim, int darkScrim, l_2 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}

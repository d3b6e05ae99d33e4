// Stand-in for a shrunk library class: the default dark-mode test of the system bars, from the
// night bits of the resources' configuration.
package a;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class E_2 implements D1.l_2 {
    public static final E_2 e = new E_2();

    @Override
    public Object d(Object resources) {
        int night = ((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}

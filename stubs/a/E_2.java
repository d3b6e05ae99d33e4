// Stand-in for a shrunk library class: the default dark-mode test of the system bars, from the
// night bits of the resources' configuration.
package a;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class E_2 implements Function1<Object, Object> {
    public static final E_2 INSTANCE = new E_2();

    @Override
    public Object invoke(Object resources) {
        int night = ((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}

// Stand-in for a shrunk library class: reads a boolean attribute of the context's theme.
package E0;

import android.content.Context;
import android.util.TypedValue;

public final class o_2 {
    public static boolean resolveBoolean(Context context, int attribute, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attribute, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}

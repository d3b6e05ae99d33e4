// Stand-in for a shrunk library class: the TextView base of the app's text controls.
package l;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class b0 extends TextView {
    public b0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

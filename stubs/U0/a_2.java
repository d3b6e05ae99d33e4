// Stand-in for a shrunk library class: the text-appearance styleable. Index 2 is android:lineHeight
// and index 4 the app's lineHeight attribute; the ids are in ascending order, as
// obtainStyledAttributes needs.
package U0;

public final class a_2 {
    public static final int[] TextAppearance = {
        android.R.attr.textSize,
        android.R.attr.letterSpacing,
        android.R.attr.lineHeight,
        android.R.attr.textFontWeight,
        top.mivitix.lw3d.R.attr.lineHeight,
    };
}

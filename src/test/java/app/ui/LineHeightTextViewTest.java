/*
 * Checks how LineHeightTextView applies text appearances. The Body appearance gives the theme's
 * small list item height, the Caption appearance gives a fixed height in sp, and a platform
 * appearance leaves hand-set spacing alone.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import top.mivitix.lw3d.R;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    @Test
    public void theTextAppearancesLineHeightBecomesTheViewsLineHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineHeightTextView view = new LineHeightTextView(activity, Robolectric.buildAttributeSet().build());

        view.setTextAppearance(activity, R.style.TextAppearance_ModelView_Body);
        TypedValue themeHeight = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeightSmall, themeHeight, true);
        // The expected value truncates the resolved dimension to whole pixels with an int cast.
        assertEquals((int) themeHeight.getDimension(activity.getResources().getDisplayMetrics()), view.getLineHeight());

        view.setTextAppearance(activity, R.style.TextAppearance_ModelView_Caption);
        // 18 sp is converted with the display metrics and rounded; at a density and font scale of
        // 1 that is 18 px.
        assertEquals(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, activity.getResources().getDisplayMetrics())), view.getLineHeight());

        // Extra spacing of 5 px with multiplier 1, set by hand, must survive a platform appearance
        // applied afterwards.
        view.setLineSpacing(5, 1);
        view.setTextAppearance(activity, android.R.style.TextAppearance_Material_Caption);
        assertEquals(5, view.getLineSpacingExtra(), 0);
    }
}

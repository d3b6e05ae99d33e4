/*
 * Applies a line height from a text appearance style whenever one is set on the view.
 * setTextAppearance calls the superclass first. Then, if a theme boolean that defaults to true
 * holds, it reads the style through a temporary styled array, asks getFirstDimensionPixelSize for
 * a size and sets that as the line height. The helper tries each index in turn, resolving
 * theme-attribute references, and reports -1 when none gives a size.
 */
package app.ui;

import E0.o_2;

import U0.a_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import l.b0;

public final class LineHeightTextView extends b0 {
   // Returns the first dimension found among the given indices, resolving theme attribute references
   public static int getFirstDimensionPixelSize(Context context, TypedArray attributes, int... indices) {
      // -1 means not found. The loop condition stops at the first non-negative size, so earlier
      // indices win, and an empty index list returns -1.
      int size = -1;

      for(int index = 0; index < indices.length && size < 0; ++index) {
         int attributeIndex = indices[index];
         TypedValue value = new TypedValue();
         // The entry refers to a theme attribute, so it is resolved against the current theme
         // first.
         if (attributes.getValue(attributeIndex, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            size = themeAttributes.getDimensionPixelSize(0, -1);
            themeAttributes.recycle();
         } else {
            size = attributes.getDimensionPixelSize(attributeIndex, -1);
         }
      }

      return size;
   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      if (o_2.resolveBoolean(context, 2130904245, true)) {
         TypedArray appearance = context.getTheme().obtainStyledAttributes(resId, a_2.TextAppearance);
         int lineHeight = getFirstDimensionPixelSize(this.getContext(), appearance, new int[]{2, 4});
         appearance.recycle();
         // Skipped on -1, so the existing line height stays.
         if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
         }

      }
   }

   // The constructor that layout inflation calls.
   public LineHeightTextView(Context context, AttributeSet attrs) {
      this(context, attrs, android.R.attr.textViewStyle);
   }

   public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}

/*
 * Draws a solid colour band after each list item. getItemOffsets reserves dividerHeight px of
 * space beside every item, and onDraw paints a rectangle of that size into the gap. Both use the
 * same orientation test, so the reserved space and the painted bar always line up.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** List divider of the given thickness (px) and colour; orientation 0 = below each row, else right of it. */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int orientation;
	private final int dividerHeight;

	public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
		this.orientation = orientation;
		this.dividerHeight = dividerHeight;
		paint.setColor(dividerColor);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == 0) {
			outRect.set(0, 0, 0, dividerHeight);
		} else {
			outRect.set(0, 0, dividerHeight, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Loops over the attached children only, so every visible item gets a divider, the last
		// one included.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == 0) {
				// The bar starts just past the child's bottom margin, where the reserved offset
				// begins; for example, bottom 100, margin 8 and height 2 draw from y 108 to 110
				// across the padded width.
				int top = child.getBottom() + lp.bottomMargin;
				c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
			} else {
				int left = child.getRight() + lp.rightMargin;
				c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
			}
		}
	}
}

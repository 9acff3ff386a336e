/*
 * A Drawable that strokes only a rounded outline and leaves the inside empty. For that reason it
 * reports itself as translucent, and it passes alpha and colour filters straight to its single
 * paint.
 */
package com.obmevia.zmtfeeds.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Tag background: a 1px rounded border in the tag's colour. */
public class ZMTTagDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ZMTTagDrawable(int color) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(getBounds());
		// The half-pixel inset keeps the centred 1px stroke wholly inside the bounds instead of
		// clipping half of it at the edges.
		rect.inset(0.5f, 0.5f);
		// The corner radius follows the height: 30px bounds give an inset height of 29, so the
		// radius is about 4.8px.
		float radius = rect.height() / 6f;
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}

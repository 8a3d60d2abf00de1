/*
 * Shows an image clipped to a rounded rectangle. createMask paints an opaque rounded rectangle the
 * size of the view. MaskedImage draws it over the image with DST_IN, which keeps image pixels only
 * where the mask has alpha, so the fill colour has no visible effect.
 */
package com.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dorrobex.AppConfig;

public class CircRectImage extends MaskedImage {

	/** @brief  圆角半径*/
	private int cornerRadius = (int)(6 * AppConfig.density + 0.5f);

	public CircRectImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircRectImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final Bitmap createMask() {
		// The mask takes the view's current size. A zero width or height makes createBitmap throw,
		// and MaskedImage.onDraw catches this and skips drawing.
		Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#ffffd496"));
		RectF rect = new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
		canvas.drawRoundRect(rect, (float) cornerRadius, (float) cornerRadius, paint);
		return bitmap;
	}
}

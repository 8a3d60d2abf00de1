package com.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** @brief 遮罩图片  */
public abstract class MaskedImage extends ImageView {
	
	/**
	 * DST_IN keeps the drawn image only where the mask has alpha, which clips it to the mask's
	 * shape.
	 */
	private static final Xfermode maskXfermode;
	private android.graphics.Bitmap maskBitmap;
	private Paint maskPaint = new Paint();

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.maskPaint.setFilterBitmap(false);
		this.maskPaint.setXfermode(maskXfermode);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.maskPaint.setFilterBitmap(false);
		this.maskPaint.setXfermode(maskXfermode);
	}

	protected void onDraw(Canvas canvas) {
		Drawable drawable = this.getDrawable();
		if(drawable != null) {
			try {
				// The offscreen layer is needed so that DST_IN combines only the image and the
				// mask, not what lies underneath.
				int saveCount = canvas.saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
				drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
				drawable.draw(canvas);
				// The mask is built once and reused until it is recycled or the view outgrows it.
				if(this.maskBitmap == null || this.maskBitmap.isRecycled()
						|| this.maskBitmap.getWidth() < this.getWidth() || this.maskBitmap.getHeight() < this.getHeight()) {
					this.maskBitmap = this.createMask();
				}

				canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
				canvas.restoreToCount(saveCount);
			}catch(Exception e) {}
		}

	}

	/**
	 * This must return a bitmap at least as large as the view. Its alpha defines the visible
	 * region.
	 */
	abstract public android.graphics.Bitmap createMask();
	
	static {
		maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

}

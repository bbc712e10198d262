/*
 * Draws the image stretched to the view's full size into an offscreen layer, then draws a mask
 * bitmap supplied by the subclass over it with DST_IN. Only image pixels under opaque mask pixels
 * stay visible. The mask is built lazily on the first draw and rebuilt whenever it has been
 * recycled.
 */
package com.cyvevo.drinktea.view;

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

/**
* Custom android view class that lets you draw an image
* with an overlayed mask.
*/
public abstract class MaskedImageView extends ImageView{

	/**
	 * Created by createMask and kept across draws.
	 */
	private Bitmap maskBitmap;
	private Paint maskPaint;
	/**
	 * DST_IN keeps the destination (the image) scaled by the source (mask) alpha. It holds no
	 * per-view state, so one shared instance is used.
	 */
	private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	
	public MaskedImageView(Context context) {
		super(context);
	}
	
	public MaskedImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public MaskedImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	public abstract Bitmap createMask();
	
	@Override
	protected void onDraw(Canvas canvas) {
		//draws image
		Drawable drawable = getDrawable();
		if(drawable != null){
		try{
			if( maskPaint == null ){
				maskPaint = new Paint();
				// Filtering is turned off so the mask pixels are composited as they are.
				maskPaint.setFilterBitmap(false);
				maskPaint.setXfermode(maskXfermode);
			}
			
			// Return value is a key for use back with the {@link #restoreToCount} method
			int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
			//draw image
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
			//draw mask
			if( maskBitmap == null || maskBitmap.isRecycled() ){
				// createMask is called again only when there is no mask yet or the old one has
				// been recycled.
				maskBitmap = createMask();
			}
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
			canvas.restoreToCount(count);
		}catch(Exception e){
			// Any exception while drawing is caught here and only a line is printed, so it never
			// leaves onDraw.
			System.out.println("localStringBuilder==" + new StringBuilder("Attempting to draw with recycled bitmap. View ID = "));
		}
		}
	}
}

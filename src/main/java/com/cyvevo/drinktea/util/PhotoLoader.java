/*
 * Decodes local image files into bitmaps of reduced size. Both decoding paths first read only the
 * image bounds, derive an inSampleSize from them and then decode for real. loadBitmap, used
 * through an instance holding an activity and a path, sizes against the display and then
 * recompresses the result to about 100 KB with compressBitmap. decodeSampledBitmap scales the
 * result to an exact target size.
 */
package com.cyvevo.drinktea.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * 用于从本地加载图片
 * 
 */
public class PhotoLoader {
	private Bitmap bitmap;
	private String path;
	private Activity activity;

	/**
	 * 将文件中的图片加载到内存中
	 * 
	 * @param activity
	 *            当前activity
	 * @param path
	 *            文件路径
	 */
	public PhotoLoader(Activity activity, String path) {
		this.path = path;
		this.activity = activity;
	}

	/**
	 * 压缩图片大小
	 * 
	 * @param bitmap
	 *            需要压缩大小的图片bitmap
	 * @param needSize
	 *            需要的大小（单位 KB）
	 * 
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, int needSize) {
		Bitmap result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality falls by 10 on each pass until the JPEG is within needSize KB or quality
			// drops below 0. length / 1024 is integer division, so 103,000 bytes counts as 100 KB
			// and already passes for needSize 100.
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			while (baos.toByteArray().length / 1024 > needSize && quality >= 0) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
				baos.reset();// 重置baos即清空baos
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
				quality -= 10;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			// The returned bitmap is decoded from the compressed bytes, so it carries the JPEG
			// loss. Any exception leaves result null.
			result = BitmapFactory.decodeStream(bais, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用于读取本地图片
	 * 
	 * @param dstWidth
	 *            希望得到的图片宽
	 * @param dstHeight
	 *            希望得到的图片高
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int dstWidth, int dstHeight) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(pathName, opt);
		int imgHeight = opt.outHeight;
		int imgWidth = opt.outWidth;
		float scale = 0.0f;
		float scaleY = 0.0f;
		// Ratios are computed only when the image is larger than the target. For example,
		// 4000x3000 into 1000x1000 gives 4.0 and 3.0, and the larger, 4, becomes inSampleSize. A
		// smaller image keeps a scale of 0.
		if (imgWidth > dstWidth || imgHeight > dstHeight) {
			scale = (float) imgWidth / dstWidth;
			scaleY = (float) imgHeight / dstHeight;
		}
		opt.inJustDecodeBounds = false;
		scale = Math.max(scale, scaleY);
		opt.inSampleSize = (int) scale;
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(pathName, opt));
		// The sampled bitmap is stretched to exactly dstWidth by dstHeight, whatever the source
		// aspect ratio. Null is returned if decoding failed.
		return weak.get() == null ? null : Bitmap.createScaledBitmap(weak.get(), dstWidth, dstHeight, true);
	}

	// 1 准备相关参数：文件的路径，activity
	// 2 先读取文件图片的相关参数：opt，opt.inJustDecodeBounds=true
	// 3 通过显示屏的参数计算，希望读取到的图片的大小范围：intw，inth
	// 4 根据图片与理论图片的比例计算，最后获得的图片的缩放比例：opt.inSampleSize
	// 5 将opt.inJustDecodeBounds=false;，读入图片，
	// 6 将图片经过BitmapFactory转化成bitmap
	public Bitmap loadBitmap() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(path, opt);
		int imgw = opt.outWidth;
		int imgh = opt.outHeight;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int intw = display.getWidth();
		int inth = display.getHeight();
		opt.inSampleSize = 1;
		// A landscape image is compared by width, any other by height. For example, width 3000 on
		// a display 1080 pixels wide gives 3000 / 1080 = 2.
		if (imgw > imgh) {
			if (imgw > intw) {
				opt.inSampleSize = imgw / intw;
			}
		} else if (imgh > inth) {
			opt.inSampleSize = imgh / inth;
		}
		opt.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, opt);
		// The result is then recompressed to about 100 KB at most.
		return PhotoLoader.compressBitmap(bitmap, 100);
	}
}

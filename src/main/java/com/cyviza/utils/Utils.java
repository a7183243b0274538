/*
 * Turns a Drawable into a Bitmap, reusing the bitmap of a BitmapDrawable and otherwise rendering
 * the drawable onto a new one.
 */
package com.cyviza.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class Utils {

	/**
	 * 把 ImageView 里的 Drawable 画成 Bitmap；没有图片时返回 null
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1; clamping to 1 gives a 1×1 bitmap instead
		// of createBitmap failing on a non-positive size.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}

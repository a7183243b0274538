/*
 * Draws a random four-character picture code on a light grey 200×80 bitmap and remembers its text.
 * One shared instance holds the latest code, and each createBitmap call replaces it, so getCode
 * always matches the most recent picture.
 */
package com.cyviza.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：画出随机的验证码，getCode() 返回最近一次画出的
 */
public class CodeUtils {

	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 200;
	private static final int HEIGHT = 80;
	private static final int LENGTH = 4;

	private static CodeUtils instance;
	private final Random random = new Random();
	/**
	 * Null until createBitmap first runs.
	 */
	private String code;

	public static synchronized CodeUtils getInstance() {
		if (instance == null) {
			instance = new CodeUtils();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			builder.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = builder.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Glyph x positions are 15, 60, 105 and 150, with the baseline at 56 and text size 48,
			// so four glyphs fit across 200 px; colour parts stay below 150 to keep the text dark.
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 45, HEIGHT * 0.7f, paint);
		}
		paint.setStrokeWidth(2);
		// Four lines with random end points inside the bitmap are drawn over the text.
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}

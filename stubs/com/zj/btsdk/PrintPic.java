/*
 * Stand-in for the zj Bluetooth printer SDK's PrintPic (not served by any registry): only the
 * members the app calls. It draws an image file on a white canvas of the given width and turns
 * the canvas into an ESC/POS raster image command (GS v 0).
 */
package com.zj.btsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.galdenix.bee.laundry1.util.Utils;

public class PrintPic {
	private int width;
	private Paint paint;
	private Bitmap canvasBitmap;

	public void initCanvas(int width) {
		this.width = width;
		canvasBitmap = null;
	}

	public void initPaint() {
		paint = new Paint();
	}

	/** The canvas is made as tall as the image needs. */
	public void drawImage(float x, float y, String path) {
		Bitmap image = BitmapFactory.decodeFile(path);
		canvasBitmap = Bitmap.createBitmap(width, (int) y + image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(image, x, y, paint);
	}

	/** GS v 0 raster of the canvas, as the app's own Utils.decodeBitmap builds it. */
	public byte[] printDraw() {
		return Utils.decodeBitmap(canvasBitmap);
	}
}

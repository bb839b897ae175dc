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

	/** GS v 0 with one bit a pixel, set where the pixel is dark. */
	public byte[] printDraw() {
		int w = canvasBitmap.getWidth(), h = canvasBitmap.getHeight(), rowBytes = (w + 7) / 8;
		byte[] cmd = new byte[8 + rowBytes * h];
		cmd[0] = 0x1D; cmd[1] = 0x76; cmd[2] = 0x30; cmd[3] = 0;
		cmd[4] = (byte) rowBytes; cmd[5] = (byte) (rowBytes >> 8);
		cmd[6] = (byte) h; cmd[7] = (byte) (h >> 8);
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int p = canvasBitmap.getPixel(col, row);
				if ((Color.red(p) + Color.green(p) + Color.blue(p)) / 3 < 128) {
					cmd[8 + row * rowBytes + col / 8] |= (byte) (0x80 >> (col % 8));
				}
			}
		}
		return cmd;
	}
}

/*
 * Stand-in for the P25 printer library's ControlPrint (not served by any registry): only the
 * members the app calls. It sends plain ESC/POS bytes through the library's P25Session and marks
 * the pending operation in GlobalVariable, whose flags P25Session clears when the printer answers.
 */
package com.fenrino.p25library;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenrino.p25library.util.GlobalVariable;

public class ControlPrint {

	/** Print modes for ESC ! n. */
	public enum Font {
		NORMAL(0x00);

		final byte mode;

		Font(int mode) {
			this.mode = (byte) mode;
		}
	}

	public Font fontSize = Font.NORMAL;

	public void printData(String data) {
		byte[] text = (data + "\n").getBytes();
		byte[] cmd = new byte[3 + text.length];
		cmd[0] = 0x1B;
		cmd[1] = 0x21;
		cmd[2] = fontSize.mode;
		System.arraycopy(text, 0, cmd, 3, text.length);
		GlobalVariable.PRINTING = true;
		P25Session.getInstance().sendSocketMsg(cmd);
	}

	public void feed(int lines) {
		GlobalVariable.FEED_LINE = true;
		P25Session.getInstance().sendSocketMsg(new byte[]{0x1B, 0x64, (byte) lines});
	}

	/** GS v 0 raster, one bit a pixel, set where the pixel is dark. */
	public void printImage(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight(), rowBytes = (w + 7) / 8;
		byte[] cmd = new byte[8 + rowBytes * h];
		cmd[0] = 0x1D; cmd[1] = 0x76; cmd[2] = 0x30; cmd[3] = 0;
		cmd[4] = (byte) rowBytes; cmd[5] = (byte) (rowBytes >> 8);
		cmd[6] = (byte) h; cmd[7] = (byte) (h >> 8);
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int p = bitmap.getPixel(col, row);
				if (Color.alpha(p) > 127 && (Color.red(p) + Color.green(p) + Color.blue(p)) / 3 < 128) {
					cmd[8 + row * rowBytes + col / 8] |= (byte) (0x80 >> (col % 8));
				}
			}
		}
		GlobalVariable.PRINTING_BMP = true;
		P25Session.getInstance().sendSocketMsg(cmd);
	}
}

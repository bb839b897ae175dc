/*
 * Stand-in for the P25 printer library's ControlPrint (not served by any registry): only the
 * members the app calls. It sends plain ESC/POS bytes through the library's P25Session and marks
 * the pending operation in GlobalVariable, whose flags P25Session clears when the printer answers.
 */
package com.fenrino.p25library;

import android.graphics.Bitmap;

import com.fenrino.p25library.util.GlobalVariable;
import com.galdenix.bee.laundry1.util.Utils;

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

	/** GS v 0 raster, as the app's own Utils.decodeBitmap builds it. */
	public void printImage(Bitmap bitmap) {
		byte[] cmd = Utils.decodeBitmap(bitmap);
		GlobalVariable.PRINTING_BMP = true;
		P25Session.getInstance().sendSocketMsg(cmd);
	}
}

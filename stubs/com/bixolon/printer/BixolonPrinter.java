/*
 * Stand-in for the Bixolon USB printer SDK (not served by any registry): only the members the app
 * calls. It finds the printer-class USB devices that UsbManager lists and answers through the
 * app's Handler with the message codes the app reads (10 = device set or null, 1 = state with
 * arg1 1 connected / 0 not connected). What it is asked to print goes to android.util.Log.
 */
package com.bixolon.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BixolonPrinter {
	private static final String TAG = "BixolonPrinter";
	private static final int MESSAGE_STATE_CHANGE = 1;
	private static final int MESSAGE_USB_DEVICE_SET = 10;
	private static final int STATE_NONE = 0;
	private static final int STATE_CONNECTED = 1;
	private static final int USB_CLASS_PRINTER = 7;

	private final Context context;
	private final Handler handler;
	private UsbDevice device;

	/** The looper is not needed here: every answer is posted through the handler. */
	public BixolonPrinter(Context context, Handler handler, Looper looper) {
		this.context = context;
		this.handler = handler;
	}

	public void findUsbPrinters() {
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		Set<UsbDevice> printers = new HashSet<UsbDevice>();
		for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
			for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
				if (usbDevice.getInterface(i).getInterfaceClass() == USB_CLASS_PRINTER) {
					printers.add(usbDevice);
					break;
				}
			}
		}
		handler.obtainMessage(MESSAGE_USB_DEVICE_SET, printers.isEmpty() ? null : printers).sendToTarget();
	}

	public void connect(UsbDevice usbDevice) {
		device = usbDevice;
		Log.i(TAG, "connect " + usbDevice.getDeviceName());
		handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, 0).sendToTarget();
	}

	public void disconnect() {
		Log.i(TAG, "disconnect " + (device == null ? "" : device.getDeviceName()));
		device = null;
		handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_NONE, 0).sendToTarget();
	}

	public void printDotMatrixText(String text, int size, int alignment, int attribute, boolean getResponse) {
		Log.i(TAG, "text (size " + size + ", alignment " + alignment + ", attribute " + attribute + "):\n" + text);
	}

	public void lineFeed(int lines, boolean getResponse) {
		Log.i(TAG, "line feed " + lines);
	}

	public void cutPaper(boolean getResponse) {
		Log.i(TAG, "cut paper");
	}

	public void printBitmap(Bitmap bitmap, int alignment, int width, int level, boolean getResponse) {
		Log.i(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " (alignment " + alignment
				+ ", width " + width + ", level " + level + ")");
	}

	public void getDefinedNvImageKeyCodes() {
		Log.i(TAG, "get defined NV image key codes");
	}
}

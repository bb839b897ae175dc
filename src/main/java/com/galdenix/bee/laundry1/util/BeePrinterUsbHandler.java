/*
 * Handles messages from the printer layer on the main thread and turns status codes into toasts, a
 * bitmap broadcast and USB connection attempts. handleMessage switches on msg.what, and arg1,
 * arg2, obj or the data bundle carries the payload for each case. The overridden dispatchMessage
 * intercepts messages with what 2 and decodes their printer status bits. Every other what passes
 * through super.dispatchMessage into handleMessage. The context passed in is used for every toast
 * and for the broadcast.
 */
package com.galdenix.bee.laundry1.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Set;

@SuppressWarnings("deprecation")
public class BeePrinterUsbHandler extends Handler {
	/**
	 * Used for toasts and sendBroadcast, so it must stay valid for as long as messages can arrive.
	 */
	private Context context;

	public BeePrinterUsbHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.arg1 == 1) {
				Toast.makeText(context, "Printer siap digunakan", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			// Sends a status message to dispatchMessage, whose what == 2 branch does the bit
			// decoding.
			dispatchMessage(msg);
			break;
		case 3:
			// arg1 names the finished operation, and any code not listed here is ignored.
			switch (msg.arg1) {
			case 21:
				Toast.makeText(context, "Complete to download firmware.\n" + "Please reboot the printer.", Toast.LENGTH_LONG).show();
				break;
			case 19:
				BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
				Toast.makeText(context, "Complete to define NV image", Toast.LENGTH_LONG).show();
				break;
			case 20:
				BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
				Toast.makeText(context, "Complete to remove NV image", Toast.LENGTH_LONG).show();
				break;
			case 11:
				// Posts MESSAGE_END_WORK back onto this handler's own queue before the toast is
				// shown.
				this.obtainMessage(BeePrinterHandler.MESSAGE_END_WORK).sendToTarget();
				Toast.makeText(context, "Complete to set double byte font.", Toast.LENGTH_LONG).show();
				break;
			case 10:
				String codePage = msg.getData().getString("code_page");
				Toast.makeText(context, codePage, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			break;
		case 9:
			// arg1 and arg2 carry the bitmap width and height, and nothing is broadcast when the
			// pixel data is absent.
			byte[] monoPixels = msg.getData().getByteArray("mono_pixels");
			if (monoPixels != null) {
				Intent intent = new Intent();
				intent.setAction("com.bixolon.anction.COMPLETE_PROCESS_BITMAP");
				intent.putExtra("BitmapWidth", msg.arg1);
				intent.putExtra("BitmapHeight", msg.arg2);
				intent.putExtra("BitmapPixels", monoPixels);
				this.context.sendBroadcast(intent);
			}
			break;
		case 8:
			Toast.makeText(context, "Complete to print", Toast.LENGTH_LONG).show();
			break;
		case 10:
			if (msg.obj == null) {
				Toast.makeText(context, "No connected device", Toast.LENGTH_LONG).show();
			} else {
				// obj is expected to be a Set of UsbDevice, and a value of any other type fails
				// this cast.
				checkAndConnectUSBPrinter(context, (Set<UsbDevice>) msg.obj);
			}
			break;
		case 12:
			if (msg.obj == null) {
				Toast.makeText(context, "No connectable device", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint({ "NewApi", "WrongConstant" })
	@Override
	public void dispatchMessage(Message msg) {
		// Messages other than what == 2 go on to handleMessage.
		if (msg.what != 2) {
			super.dispatchMessage(msg);
			return;
		}
		if (msg.arg1 == 2) {
			if (msg.arg2 == 0x00) {
				Toast.makeText(context, "No error", Toast.LENGTH_SHORT).show();
			} else {
				StringBuffer errorMsg = new StringBuffer();
				// bit 2: cover open
				if (((msg.arg2 & 4) == 4)) {
					errorMsg.append("Cover is open.\n");
				}
				// bits 5 and 6: paper end sensors
				if ((msg.arg2 & 0x60) == 0x60) {
					errorMsg.append("Paper end sensor: paper not present.\n");
				}
				// Example: arg2 0x64 yields both lines. arg2 0x20 passes neither mask, because
				// both paper bits must be set, so the toast text is empty.
				Toast.makeText(context, errorMsg.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressLint("NewApi")
	private void checkAndConnectUSBPrinter(Context context, Set<UsbDevice> usbDeviceList) {
		Iterator<UsbDevice> iterator = usbDeviceList.iterator();
		while (iterator.hasNext()) {
			UsbDevice device = iterator.next();
			String productId = device.getProductId() + "";
			BeePrinterHandler.getInstance().connectPrinter(device, productId);
		}
	}
}

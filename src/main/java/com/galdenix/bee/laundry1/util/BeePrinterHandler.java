/*
 * Holds one shared wrapper around a BixolonPrinter that the receipt code prints through. Calls
 * must follow an order: setContext before connecting, because connecting opens a dialog on that
 * context; initializePrinter to create the printer; then connectPrinter. disconnectPrinter drops
 * the printer, so initializePrinter is needed again before the next connect. Each print method
 * does nothing while the connected flag is false.
 */
package com.galdenix.bee.laundry1.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;

import com.bixolon.printer.BixolonPrinter;

public class BeePrinterHandler {
	public static final String ACTION_GET_DEFINEED_NV_IMAGE_KEY_CODES = "com.bixolon.anction.GET_DEFINED_NV_IMAGE_KEY_CODES";
	public static final String ACTION_COMPLETE_PROCESS_BITMAP = "com.bixolon.anction.COMPLETE_PROCESS_BITMAP";
	public static final String EXTRA_NAME_BITMAP_WIDTH = "BitmapWidth";
	public static final String EXTRA_NAME_BITMAP_HEIGHT = "BitmapHeight";
	public static final String EXTRA_NAME_BITMAP_PIXELS = "BitmapPixels";
	public static final String EXTRA_NAME_NV_KEY_CODES = "NvKeyCodes";
	public static final String FIRMWARE_FILE_NAME = "FirmwareFileName";

	public static final int MESSAGE_START_WORK = 0x7FFFFFFD;
	public static final int MESSAGE_END_WORK = 0x7FFFFFFC;
	public static final int REQUEST_CODE_SELECT_FIRMWARE = 0x7FFFFFFF;
	public static final int RESULT_CODE_SELECT_FIRMWARE = 0x7FFFFFFE;

	private static BeePrinterHandler printerHandler;
	private BixolonPrinter bixolonPrinter = null;

	private boolean isPrinterConnected = false;
	private Context context;
	private String printerProductId;

	/**
	 * Created lazily on the first call and then returned to every caller, so state set from one
	 * place is seen by all.
	 */
	public static BeePrinterHandler getInstance() {
		if(printerHandler == null) {
			printerHandler = new BeePrinterHandler();
		}

		return printerHandler;
	}
	
	public BixolonPrinter getPrinter() {
		return bixolonPrinter;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Creates a fresh printer object and clears the flag; the flag turns true only in
	 * connectPrinter or setPrinterConnected.
	 */
	public void initializePrinter(Context context, Handler handler, Looper looper) {
		bixolonPrinter = new BixolonPrinter(context, handler, looper);
		isPrinterConnected = false;
	}

	public void disconnectPrinter() {
		isPrinterConnected = false;
		if (bixolonPrinter != null) {
			bixolonPrinter.disconnect();
		}
		bixolonPrinter = null;
	}

	/**
	 * Needs initializePrinter first, since it calls connect on the printer field. The flag is set
	 * as soon as connect returns, not from a status read back from the device. A dialog then asks
	 * the user to initialise the printer.
	 */
	public void connectPrinter(UsbDevice usbDevice, String productId) {
		bixolonPrinter.connect(usbDevice);
		isPrinterConnected = true;
		printerProductId = productId;
		
		initializePrinterDialog();
	}

	/**
	 * The dialog cannot be cancelled, so the user must press OK. OK prints empty text through the
	 * three-argument printText, which feeds one line and cuts the paper.
	 */
	private void initializePrinterDialog() {
		new AlertDialog.Builder(context).setTitle("Inisialisasi Printer")
		.setMessage("Lakukan inisialisasi printer").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cut Paper
						printText("", 1, 0);
					}
				}).show();
	}

	/**
	 * Uses a fixed five line feeds; like the other print methods here, it cuts the paper after
	 * every call.
	 */
	public void printText(String msg, int fontSize) {
		if (isPrinterConnected) {
			bixolonPrinter.printDotMatrixText(msg, fontSize, 0, 0, false);
			bixolonPrinter.lineFeed(5, false);
			bixolonPrinter.cutPaper(true);
		}
	}
	
	public void printText(String msg, int lineFeeds, int fontSize) {
		if (isPrinterConnected) {
			bixolonPrinter.printDotMatrixText(msg, fontSize, 0, 0, false);
			bixolonPrinter.lineFeed(lineFeeds, false);
			bixolonPrinter.cutPaper(true);
		}
	}
	
	public void printText(String msg, int lineFeeds, int fontSize, int textAttr) {
		if (isPrinterConnected) {
			bixolonPrinter.printDotMatrixText(msg, fontSize, 0, textAttr, false);
			bixolonPrinter.lineFeed(lineFeeds, false);
			bixolonPrinter.cutPaper(true);
		}
	}
	
	/**
	 * The bitmap is followed by two line feeds, and isLast is passed through to cutPaper.
	 */
	public void printImage(Bitmap bitmap, boolean isLast) {
		if (isPrinterConnected) {
			bixolonPrinter.printBitmap(bitmap, 1, 150, 50, false);
			bixolonPrinter.lineFeed(2, false);
			bixolonPrinter.cutPaper(isLast);
		}
	}

	public boolean isPrinterConnected() {
		return isPrinterConnected;
	}

	/**
	 * Overrides the flag without touching the printer, so later print calls are attempted or
	 * skipped on this value alone.
	 */
	public void setPrinterConnected(boolean isPrinterConnected) {
		this.isPrinterConnected = isPrinterConnected;
	}

	public void setPrinterProductId(String productId) {
		printerProductId = productId;
	}

	public String getPrinterProductId() {
		return printerProductId;
	}
}

/*
 * Reacts to USB broadcasts by scanning the device for its first printer-class interface. On a
 * detach, if the device's product id matches the one stored in the printer handler and a printer
 * is connected, it disconnects, updates the printer settings screen if one exists, and shows a
 * toast. Other actions only go through the interface scan.
 */
package com.galdenix.bee.laundry1.brcrcv;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.galdenix.bee.laundry1.activity.view.PrinterSettingRevisi;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;

public class USBPrinterHandlerReceiver extends BroadcastReceiver{

	UsbManager usbManager;
	UsbDevice usbDevice;
	
	@TargetApi(12)
	@Override
	public void onReceive(Context context, Intent intent) {
		UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
		for (int iIndex = 0; iIndex < usbDevice.getInterfaceCount(); iIndex++) {
			// interface class 7 is the USB printer class
			if (usbDevice.getInterface(iIndex).getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
				Log.i("Test ", "" + usbDevice);
				continue;
			}
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
				// The int product id is turned into a String to compare it with the stored id.
				if (String.valueOf(usbDevice.getProductId()).equals(BeePrinterHandler.getInstance().getPrinterProductId())) {
					if (BeePrinterHandler.getInstance().getPrinter() != null) {
						BeePrinterHandler.getInstance().disconnectPrinter();
						if(PrinterSettingRevisi.getInstance() != null) {
							PrinterSettingRevisi.getInstance().setPrinterNameAndStatus("Tidak ada printer yang terdeteksi", "Not Connected");
						}
						Toast.makeText(context, "Koneksi dengan printer putus", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Stops after the first printer interface, so a device is handled at most once per
			// broadcast.
			break;
		}
	}
}

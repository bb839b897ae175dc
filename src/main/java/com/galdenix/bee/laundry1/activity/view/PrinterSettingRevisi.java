/*
 * Lets the user find and test a USB printer through the shared BeePrinterHandler singleton, and
 * shows the printer's name and connection state in two labels. On every resume and on each press
 * of the search button, initializePrinters rebuilds the printer with this activity's handler, so
 * the printer reports back through PrinterMessageHandler. A message with what 10 and a non-null
 * set of USB devices leads to checkAndConnectUSBPrinter, which saves each device to preferences
 * and connects it. The test button prints one line through the same singleton, and a static
 * reference lets other code reach the live instance through getInstance.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.global.controller.PrinterGCtrl;
import com.galdenix.bee.laundry1.util.BPrefMgr;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;

import java.util.Iterator;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class PrinterSettingRevisi extends Activity implements View.OnClickListener {

    /**
     * The field is set while the activity is being constructed on the main thread, so the handler
     * uses the main looper. Every printer callback therefore runs on the UI thread, where toasts
     * and label updates are allowed.
     */
    private final Handler handler = new PrinterMessageHandler();
    /**
     * Set in onCreate and cleared when that instance is destroyed. getInstance returns null while no
     * instance is alive.
     */
    private static PrinterSettingRevisi printerSettingRevisi;

    /**
     * Filled by initializeViews in onCreate. setPrinterNameAndStatus dereferences them, so it must
     * not run before onCreate.
     */
    TextView tvPrinterName,tvPrinterStatus;
    Button btnSearchPrinter, btnPrintTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printersettingrevisi);

        printerSettingRevisi = this;

        // Views are looked up here, before onResume calls initializePrinters, which writes to the
        // labels.
        initializeViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the printer is rebuilt and the USB scan repeated
        // each time. The check below then sets the labels again from the connection state.
        initializePrinters();
        if(BeePrinterHandler.getInstance().isPrinterConnected()){
            // The product id read back from the handler fills the angle brackets, e.g. id 1234
            // shows "Generic USB Printer<1234>".
            setPrinterNameAndStatus("Generic USB Printer<"+BeePrinterHandler.getInstance().getPrinterProductId()+">", "Connected");
        }else {
            setPrinterNameAndStatus("Tidak ada printer yang terdeteksi", "Not Connected");
        }
    }

    public static PrinterSettingRevisi getInstance() {
        return printerSettingRevisi;
    }

    /**
     * Any existing printer is disconnected before a new one is initialized with this activity's
     * handler, so later callbacks arrive here. An exception is printed and the labels then show
     * that no printer is connected.
     */
    void initializePrinters() {
        try {
            if (BeePrinterHandler.getInstance().getPrinter() == null) {
                BeePrinterHandler.getInstance().initializePrinter(this, handler, null);
            } else {
                BeePrinterHandler.getInstance().disconnectPrinter();
                BeePrinterHandler.getInstance().initializePrinter(this, handler, null);
            }
            BeePrinterHandler.getInstance().setContext(this);
            // Runs on the printer object initialized just above; if getPrinter returned null here,
            // the resulting NullPointerException is caught below like any other failure.
            BeePrinterHandler.getInstance().getPrinter().findUsbPrinters();
            if(BeePrinterHandler.getInstance().isPrinterConnected()){
                setPrinterNameAndStatus("Generic USB Printer<"+BeePrinterHandler.getInstance().getPrinterProductId()+">", "Connected");
            }else {
                setPrinterNameAndStatus("Tidak ada printer yang terdeteksi", "Not Connected");
            }
        } catch (Exception e) {
            e.printStackTrace();
            setPrinterNameAndStatus("Tidak ada printer yang terdeteksi", "Not Connected");
        }
    }

    void initializeViews(){
        tvPrinterName = (TextView) findViewById(R.id.printersetttingrevisi_tvPrinterName);
        tvPrinterStatus = (TextView) findViewById(R.id.printersettingrevisi_tvPrinterStatus);
        btnSearchPrinter = (Button) findViewById(R.id.printersettingrevisi_btnSearchPrinter);
        btnPrintTest =(Button) findViewById(R.id.printersettingrevisi_btnPrintTestPage);
        btnSearchPrinter.setOnClickListener(this);
        btnPrintTest.setOnClickListener(this);
    }

    /**
     * Callers pass either the connected pair or the not-detected text with "Not Connected".
     * Because the method is public, it can also be called on the instance returned by getInstance.
     */
    public void setPrinterNameAndStatus(String printerName, String status){
        tvPrinterName.setText(printerName);
        tvPrinterStatus.setText(status);
    }

    /**
     * Walks every device in the set. For each one it saves type "usb" and the product id as a
     * string, connects it and refreshes the label, so with ids 10 then 20 both are connected in
     * turn and PRINTER_ADDRESS ends as "20". The context parameter is not read; preferences are
     * saved with this activity.
     */
    @SuppressLint("NewApi")
    void checkAndConnectUSBPrinter(Context context, Set<UsbDevice> usbDeviceList) {
        Iterator<UsbDevice> iterator = usbDeviceList.iterator();
        while (iterator.hasNext()) {
            UsbDevice usbDevice = iterator.next();

            BPrefMgr.saveToPreferences(this, "PRINTER_TYPE","usb");
            BPrefMgr.saveToPreferences(this, "PRINTER_ADDRESS", ""+usbDevice.getProductId());

            BeePrinterHandler.getInstance().connectPrinter(usbDevice, String.valueOf(usbDevice.getProductId()));
            setPrinterNameAndStatus("Generic USB Printer<"+BeePrinterHandler.getInstance().getPrinterProductId()+">", "Connected");
        }

    }

    /**
     * Acts only on messages whose arg1 is 2. For those, arg2 is a bit field: zero shows "No
     * error", otherwise each matching check below adds one line to the toast.
     */
    @SuppressLint("WrongConstant")
    private void dispatchMessage(Message msg) {
        if (msg.arg1 != 2) {
            // No error status
            return;
        }

        if (msg.arg2 == 0) {
            // No error
            Toast.makeText(getApplicationContext(),
                    "No error",
                    Toast.LENGTH_SHORT).show();
        } else {
            StringBuffer sb = new StringBuffer();

            // Bit 4 alone yields the cover line. For example, arg2 = 0x24 gives only "Cover is
            // open.", because 0x24 & 0x60 is 0x20, not 0x60.
            if ((msg.arg2 & 4) == 4) {
                sb.append("Cover is open.\n");
            }
            // Both bits 0x20 and 0x40 must be set: 0x64 yields both lines, while 0x20 alone yields
            // neither, and the toast text is then empty.
            if ((msg.arg2 & 0x60) == 96) {
                sb.append("Paper end sensor: paper not present.\n");
            }

            Toast.makeText(getApplicationContext(),
                    sb.toString(),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Routes printer messages by what, and for what 3 also by arg1. Values not listed here are
     * dropped without any action.
     */
    class PrinterMessageHandler extends Handler {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only arg1 1 shows the ready toast; every other arg1 under what 1 is ignored.
                    if (msg.arg1 == 1) {
                        Toast.makeText(PrinterSettingRevisi.this, "Printer siap digunakan", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Qualified so the activity's method is used, not Handler.dispatchMessage
                    PrinterSettingRevisi.this.dispatchMessage(msg);
                    break;
                case 3:
                    switch (msg.arg1) {
                        case 10:
                            // The name is read from the message's data bundle under "code_page";
                            // getString returns null when that key is absent.
                            String codepage = msg.getData().getString("code_page");

                            Toast.makeText(getApplicationContext(),
                                    codepage,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 11:
                            // Posts MESSAGE_END_WORK to this same handler. It arrives back in
                            // handleMessage as a separate message after this one has finished.
                            handler.obtainMessage(BeePrinterHandler.MESSAGE_END_WORK).sendToTarget();

                            Toast.makeText(getApplicationContext(),
                                    "Complete to set double byte font.",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 19:
                            // After a define (arg1 19) or a remove (arg1 20), the defined NV image
                            // key codes are requested again from the printer.
                            BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
                            Toast.makeText(getApplicationContext(),
                                    "Complete to define NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 20:
                            BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
                            Toast.makeText(getApplicationContext(),
                                    "Complete to remove NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 21:
                            Toast.makeText(getApplicationContext(),
                                    "Complete to download firmware.\nPlease reboot the printer.",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 8:
                    Toast.makeText(getApplicationContext(), "Complete to print",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    // Without pixel data nothing is broadcast. Otherwise the width from arg1, the
                    // height from arg2 and the pixels go out in a broadcast with the given action.
                    final byte[] monoPixels = msg.getData().getByteArray("mono_pixels");
                    if(monoPixels == null)
                        break;

                    Intent intent = new Intent();
                    intent.setAction("com.bixolon.anction.COMPLETE_PROCESS_BITMAP");
                    intent.putExtra("BitmapWidth", msg.arg1);
                    intent.putExtra("BitmapHeight", msg.arg2);
                    intent.putExtra("BitmapPixels", monoPixels);
                    sendBroadcast(intent);
                    break;
                case 10:
                    if (msg.obj == null) {
                        Toast.makeText(getApplicationContext(), "No connected device",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Any non-null obj under what 10 is treated as a set of UsbDevice.
                    checkAndConnectUSBPrinter(PrinterSettingRevisi.this, (Set<UsbDevice>) msg.obj);
                    break;
                case 12:
                    // Only a null obj is reported; a non-null obj under what 12 causes no action.
                    if (msg.obj == null) {
                        Toast.makeText(getApplicationContext(), "No connectable device",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is compared first, so a newer instance created before this one is
        // destroyed keeps its reference.
        if (printerSettingRevisi == this) {
            printerSettingRevisi = null;
        }

        // Passes 1 to PrinterGCtrl on every destroy, whether or not the static reference was
        // cleared.
        PrinterGCtrl.setInvokedFrom(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.printersettingrevisi_btnSearchPrinter:
                initializePrinters();
                break;

            case R.id.printersettingrevisi_btnPrintTestPage:
                // Sends "Test Print" with arguments 5 and 1 straight to the handler; no connection
                // check happens here first.
                BeePrinterHandler.getInstance().printText("Test Print",5,1);
                break;
        }
    }
}

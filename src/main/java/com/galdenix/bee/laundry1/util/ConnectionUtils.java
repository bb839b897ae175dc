/*
 * Starts a background task that prepares the printer and, when the saved printer type is
 * Bluetooth, reconnects to the saved device. The constructor reads the type preference, and
 * onPreExecute initialises the printer factory on the UI thread. doInBackground connects only when
 * the factory reports no connection. Errors during connection are only printed, so callers get no
 * result or callback.
 */
package com.galdenix.bee.laundry1.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;

public class ConnectionUtils {
    public static void PrinterDiagnose(Context context){
        new PrinterDiagnoseTask(context).execute();

    }

    private static class PrinterDiagnoseTask extends AsyncTask<Void, Void, Void> {
        String type;
        Context context;
        Sale sale;
        String printerName = "";
        String printerAddress = "";
        boolean wasConnected = false;
        boolean isKickDrawerOut = false;
        private PrinterDiagnoseTask(Context context) {
            this.type = (String) BPrefMgr.getDataFromPreferences(context, "PRINTER_TYPE","");
            this.context = context;
        }

        protected void onPreExecute() {
            try {
                // A failure here shows an error dialog asking for a manual connection, but the
                // background step still runs.
                PrinterFactory.initPrinter(this.context);
            }
            catch (Exception e) {
                BDialog.showErrorDialog("Printer belum terhubung, silahkan hubungkan printer manual", context);
            }

            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            try {
                // Only the "bt" type is handled, so any other type, including the empty default,
                // leaves the task doing nothing.
                if (this.type.equals("bt")) {
                    BluetoothAdapter bmAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (bmAdapter != null && bmAdapter.isEnabled()) {
                        this.printerName = (String) BPrefMgr.getDataFromPreferences(context, "PRINTER_NAME", "");
                        this.printerAddress = (String) BPrefMgr.getDataFromPreferences(context, "PRINTER_ADDRESS", "");

                        if (!PrinterFactory.isConnected()) {
                            PrinterFactory.connect(this.printerName, this.printerAddress);
                            // Waits two seconds after starting the connection, and this blocks
                            // only the background thread.
                            Thread.sleep(2000);
                            Log.i("CONNECTIONTASK", "CONNECTING PRINTER");
                        } else {
                            Log.i("CONNECTIONTASK", "PRINTER ALREADY CONNECTED");
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

}

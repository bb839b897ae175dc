/*
 * Wraps the library's printer session singleton so the app has one place to connect a printer by
 * MAC address, track whether it is connected, and print. init must run first: it keeps the Context
 * used for status dialogs and registers this object as every listener on the library session.
 * connect drops any current link and opens a new one on a background task. The library then calls
 * onConnected, onConnectFailed or onDisconnected, and each of these shows a dialog, updates
 * isConnected and posts a BTEvent on EventBus. Text goes straight to ControlPrint, while images
 * are queued on PrintWorker, whose loop onConnected starts.
 */
package com.galdenix.bee.laundry1.printer.fenrino;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.event.BTEvent;
import com.fenrino.p25library.ControlPrint;
import com.fenrino.p25library.MagneticCardRecord;
import com.fenrino.p25library.P25Session.BmpPrintingResponseListener;
import com.fenrino.p25library.P25Session.FeedLineResponseListener;
import com.fenrino.p25library.P25Session.LinearBarcodePrintingResponseListener;
import com.fenrino.p25library.P25Session.MagneticCardResponseListener;
import com.fenrino.p25library.P25Session.PDF417BarcodePrintingResponseListener;
import com.fenrino.p25library.P25Session.PrintingResponseListener;
import com.fenrino.p25library.P25Session.SessionListener;

import org.greenrobot.eventbus.EventBus;

public class P25Session implements SessionListener, PrintingResponseListener,
        BmpPrintingResponseListener, FeedLineResponseListener,
        LinearBarcodePrintingResponseListener,
        MagneticCardResponseListener,
        PDF417BarcodePrintingResponseListener {

    public static int MAXCHAR = 32;

    /**
     * Created lazily by getInstance, and every caller then shares this one object.
     */
    private static P25Session session;
    ControlPrint control = new ControlPrint();
    /**
     * This is the ControlPrint that print and controlPrint() hand out, and PrintWorker prints
     * every queued job through it.
     */
    private ControlPrint controlPrint = new ControlPrint();
    private Context context;

    public static P25Session getInstance() {
        if (session == null) {
            session = new P25Session();
        }
        return session;
    }

    public void init(Context context) {
        this.context = context;
        initListener();
    }

    /**
     * Only the connection callbacks change this, so it stays false until the library reports
     * onConnected.
     */
    private boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    public void disconnect() {
        parentSession.DisconnectFromPrinter();

    }

    private String printerMac;
    private String printerName;

    /**
     * Returns the MAC from the last connect call only while connected, and the fixed text "Not
     * Connected" otherwise; getName follows the same rule.
     */
    public String getAddress() {
        if (isConnected()) {
            return printerMac;
        }
        return "Not Connected";
    }

    public String getName() {
        if (isConnected()) {
            return printerName;
        }
        return "Not Connected";
    }

    private class ConnectTask extends AsyncTask<Void, Void, Void> {

        String btDeviceMac;

        public ConnectTask(String btDeviceMac) {
            this.btDeviceMac = btDeviceMac;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            parentSession.ConnectToPrinter(btDeviceMac);
            return null;
        }

    }

    /**
     * Name and MAC are stored before connecting so that getAddress and getName can report them
     * once onConnected fires. disconnect runs first to end any earlier link, and then
     * ConnectToPrinter runs off the main thread. The result arrives only through the listener
     * callbacks, not through this method.
     */
    public void connect(String mac, String name) throws Exception {
        printerName = name;
        printerMac = mac;
        disconnect();
        new ConnectTask(mac).execute();
    }

    @Override
    public void onConnectFailed() {
	    try {
		    if (context != null) {
                try {
                    BDialog.showInfoDialog("Unable To Connect!", "Unable to connect with printer", context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            isConnected = false;
            EventBus.getDefault().post(new BTEvent());
	    } catch (Exception e) {
            e.printStackTrace();
	    }
    }

    @Override
    public void onConnected() {
	    try {
		    if (context != null) {
                try {
                    BDialog.showInfoDialog("Printer Connected!", "Printer has been connected", context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Starts the print loop before the test print. PrintWorker ignores repeated calls, so
            // a reconnect does not start a second loop.
            PrintWorker.getInstance().startPrintThread();
            try {
                // The test line goes straight to ControlPrint rather than through the job queue,
                // and isConnected becomes true only after it.
                print("Test Print");
            } catch (Exception e) {
                e.printStackTrace();
            }
            isConnected = true;
            EventBus.getDefault().post(new BTEvent());
		} catch (Exception e) {
            e.printStackTrace();
		}
    }

    @Override
    public void onDisconnected() {
        if (context != null) {
            try {
                BDialog.showInfoDialog("Printer Connection Lost!", "Lost connection with the printer", context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Listeners of BTEvent get no payload, so they have to read isConnected, getName and
        // getAddress back from this object.
        isConnected = false;
        EventBus.getDefault().post(new BTEvent());
    }

    private com.fenrino.p25library.P25Session parentSession = com.fenrino.p25library.P25Session.getInstance();

    /**
     * Routes every library callback to this object. Calling init a second time registers the same
     * object again.
     */
    private void initListener() {

        parentSession.setBmpPrintingResponseListener(this);
        parentSession.setFeedLineResponseListener(this);
        parentSession.setLinearBarcodePrintingResponseListener(this);
        parentSession.setMagneticCardResponseListener(this);
        parentSession.setPDF417BarcodePrintingResponseListener(this);
        parentSession.setPrintingResponseListener(this);
        parentSession.setSessionListener(this);

    }

    public com.fenrino.p25library.P25Session getSession() {
        return parentSession;
    }

    public ControlPrint controlPrint() {
        return controlPrint;
    }

    public void print(String data) {
        // Sets the font back to NORMAL on every call, so a size set through controlPrint() does
        // not carry over to this text.
        controlPrint.fontSize = ControlPrint.Font.NORMAL;
        controlPrint.printData(data);
    }

    /**
     * Queues the image instead of printing it, so it prints only once the PrintWorker loop is
     * running. Any exception from queuing is caught here and only logged.
     */
    public void printImage(Bitmap bitmap) {
        try {
            PrintWorker.getInstance().addBitmapPrintJob(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Print and card-read results reach these handlers but have no effect.
     */
    @Override
    public void onFailedResponse() {

    }

    @Override
    public void onFinishedResponse() {

    }

    @Override
    public void onReadEncryptedCardRecord(MagneticCardRecord magneticCardRecord) {

    }

    @Override
    public void onReadFailedResponse() {

    }

    @Override
    public void onReadPlainTextCardRecord(MagneticCardRecord magneticCardRecord) {

    }
}

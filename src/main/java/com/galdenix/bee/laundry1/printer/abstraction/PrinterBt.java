/*
 * Base for printers reached over Bluetooth through the com.zj.btsdk BluetoothService. init creates
 * the service with a context and the inner handler. connect looks up a device by MAC address and
 * starts the connection, and the service reports the outcome back as messages to
 * PrinterConnectionHandler. That handler sets the isConnected flag, shows a dialog for each
 * outcome and posts a BTEvent on the default EventBus. init must run before connect or disconnect,
 * because both use the service.
 */
package com.galdenix.bee.laundry1.printer.abstraction;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.event.BTEvent;
import com.zj.btsdk.BluetoothService;
import com.zj.btsdk.PrintPic;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;

public abstract class PrinterBt implements Printer {

    private BluetoothService mService = null;
    private BluetoothDevice mDevice;
    private Context mContext;
    private String mAddress = "";
    private String mName = "";
    private boolean isConnected;
    /**
     * A Handler built without a Looper argument attaches to the Looper of the thread that creates
     * this object. Instances must therefore be made on such a thread, and the dialogs are shown on
     * that thread.
     */
    private final Handler mHandler = new PrinterConnectionHandler();
    private boolean mIsConnected = false;
    private int mMaxChar = 32;

    public void init(Context context) {
        mContext = context;
        // The service is created only once. Later init calls replace mContext, which the dialogs
        // use, but the service keeps the first context.
        if (mService == null) {
            mService = new BluetoothService(mContext, mHandler);
        }
    }

    public void connect(String address, String name) throws Exception {
        // Stopping the service first drops any earlier connection. The result of the new attempt
        // arrives later through the handler, not as a return value.
        disconnect(); // disconnect before connect
        mAddress = address;
        mName = name;
        mDevice = mService.getDevByMac(address);
        mService.connect(mDevice);
    }

    public void setMaxChar(int maxChar) {
        mMaxChar = maxChar;
    }

    public int getMaxChar() {
        return mMaxChar;
    }

    /**
     * Reads mIsConnected, which only setIsConnected changes. isConnected() reads the separate flag
     * that the handler sets.
     */
    public boolean IsConnected() {
        return mIsConnected;
    }

    public void setIsConnected(boolean connected) {
        mIsConnected = connected;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }
    
    public boolean isConnected(){
        return this.isConnected;
    }

    public void disconnect() {
        mService.stop();
    }

    @Override
    public void print(String text) {
        try {
            // A newline is appended so each call ends its own line. Send failures are printed, not
            // thrown.
            mService.sendMessage(text + "\n", "CMD");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void cut() {

    }

    public void printImg(String url) {
        // Half the line width, rounded half up at scale zero: 32 gives 16 and 33 gives 17.
        float imgPos = new BigDecimal(getMaxChar()).divide(new BigDecimal(2), RoundingMode.HALF_UP).floatValue();

        try{
            PrintPic pg = new PrintPic();
            // The canvas width stays at 384 whatever mMaxChar is.
            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(imgPos, 0, url);
            mService.write(pg.printDraw());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void sendCmd() {
        
    }

    class PrinterConnectionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than 1, 5 and 6, and state values other than 3, fall through
            // with no effect.
            switch (msg.what) {
                case 1: // connection state changed
                    switch (msg.arg1) {
                        case 3: // connected
                            isConnected = true;
                            // Each step has its own try block, so a failing dialog does not stop
                            // the test print or the BTEvent post.
                            try {
                                BDialog.showInfoDialog("Printer Connected!", "Printer has been connected", mContext);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            try {
                                print("Test Print");
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            EventBus.getDefault().post(new BTEvent());
                            break;
                    }
                    break;
                case 5: // connection lost
                    isConnected = false;
                    try {
                        BDialog.showInfoDialog("Printer Connection Lost!", "Lost connection with the printer",
                                mContext);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    EventBus.getDefault().post(new BTEvent());
                    break;
                case 6: // unable to connect
                    isConnected = false;
                    try {
                        BDialog.showInfoDialog("Unable To Connect!", "Unable to connect with printer",
                                mContext);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    EventBus.getDefault().post(new BTEvent());
                    break;
            }
        }
    }
}

/*
 * Keeps one shared Bluetooth RFCOMM connection to a printer and turns the printer's replies into
 * listener callbacks. ConnectToPrinter opens the socket and streams, then posts CONNECTED to the
 * handler one second later. Handling that message notifies SessionListener, sets isReceiving and
 * starts DataReceiveThread. The thread cuts the incoming bytes into frames that run from byte -64
 * to byte -63 and posts each frame back as RECEIVED_DATA. The handler unpacks each frame and uses
 * its first byte and the GlobalVariable flags to choose which listeners to call, clearing those
 * flags as it goes. Every failure path posts CONNECTED_FAILED, which reports the failure and then
 * calls DisconnectFromPrinter.
 */
package com.fenrino.p25library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class P25Session {

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when the socket is built.
     */
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * Set to true only when CONNECTED is handled and set to false by DisconnectFromPrinter; it
     * keeps the receive loop running and is what isConnected reports.
     */
    private boolean isReceiving = false;

    private BluetoothAdapter btAdapter;
    private BluetoothSocket btSocket;
    private InputStream inputStream;
    private OutputStream outputStream;

    private P25Session() {
    }

    private static P25Session instance;

    /**
     * Creates the single session lazily on first use, so every listener, the socket and both
     * streams live on that one object.
     */
    public static P25Session getInstance() {
        if (null == instance) {
            synchronized (P25Session.class) {
                if (instance == null) {
                    instance = new P25Session();
                }
            }
        }
        return instance;
    }

    /**
     * Set only after both socket streams are obtained and cleared by DisconnectFromPrinter;
     * sendSocketMsg also checks it.
     */
    private boolean sessionOpened = false;// 创建标记，防止重复创建

    private PrintingResponseListener printingResponseListener;
    private MagneticCardResponseListener magneticCardResponseListener;
    private LinearBarcodePrintingResponseListener linearBarcodePrintingResponseListener;
    private PDF417BarcodePrintingResponseListener pdf417BarcodePrintingResponseListener;
    private BmpPrintingResponseListener bmpPrintingResponseListener;
    private FeedLineResponseListener feedLineResponseListener;
    /**
     * Reports isReceiving, not sessionOpened, so it stays false for the second between a
     * successful ConnectToPrinter and the handling of CONNECTED.
     */
    public boolean isConnected() {
        return isReceiving;
    }


    private MsrResponseListener msrResponseListener;
    private SessionListener sessionListener;

    /**
     * 描 述：连接打印机
     * 参 数：strAddress,Bluetooth 地 址
     * 返 回 值：可以根据返回结果判断是否成功创建连接。
     * 连接失败时会通知 SessionListener.onConnectFailed() 并断开连接。
     */
    public boolean ConnectToPrinter(String strAddress) {

        try {
            // A second call while a session is open returns true at once and posts nothing, so no
            // second onConnected is sent.
            if (sessionOpened) {
                Log.d("P25Library", "P25Session.openSession(..):Session is already opened");
                return true;
            }
            // A null address throws here, and the catch below turns that into a delayed
            // CONNECTED_FAILED.
            String addr = strAddress.trim();

            if (!BluetoothAdapter.checkBluetoothAddress(addr)) {
                Log.e("P25Library", "P25Session.openSession(..):Bluetooth address is invalid");
                // The failure is reported through the handler one second later rather than
                // directly, and its handling also runs DisconnectFromPrinter.
                handler.sendEmptyMessageDelayed(CONNECTED_FAILED, 1000);
                return false;
            }

            btAdapter = BluetoothAdapter.getDefaultAdapter();
            btSocket = null;
            BluetoothDevice device = btAdapter.getRemoteDevice(addr);

            // For an unbonded device, bonding is requested through the reflected createBond
            // method. The socket is built only if that call returns true; otherwise btSocket stays
            // null and the null branch below reports failure.
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                Boolean result = (Boolean) createBondMethod.invoke(device);
                if (result) {
                    btSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
                    btSocket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(device, 1);
                    btSocket.connect();
                }
            } else {
                btSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
                // The socket from the service-record call is replaced by one that the reflected
                // createRfcommSocket(int) builds on channel 1.
                btSocket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(device, 1);
                // connect blocks until the link is up or throws, and a throw lands in the catch
                // below.
                btSocket.connect();
            }

            if (null != btSocket) {
                inputStream = btSocket.getInputStream();
                outputStream = btSocket.getOutputStream();
                sessionOpened = true;
                // The receive thread does not start here; it starts when the handler processes
                // CONNECTED after the 1000 ms delay.
                handler.sendEmptyMessageDelayed(CONNECTED, 1000);
                return true;
            } else {
                handler.sendEmptyMessageDelayed(CONNECTED_FAILED, 1000);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("P25Library", "P25Session.openSession(..):Internal exception");
            // Closes a socket that was built but failed to connect, so no half-open socket is
            // kept.
            if (null != btSocket) {
                try {
                    btSocket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            handler.sendEmptyMessageDelayed(CONNECTED_FAILED, 1000);
            return false;
        }
    }

    /**
     * Message codes shared by the connect path, the receive thread and the handler.
     */
    private final int RECEIVED_DATA = 1;
    private final int CONNECTED_FAILED = 2;
    private final int CONNECTED = 3;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * every listener callback below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECEIVED_DATA:
                    Bundle bundle = msg.getData();
                    // The key "data" matches the one the receive thread uses when it posts a
                    // frame.
                    byte[] data = bundle.getByteArray("data");
                    System.out.println("---receive data packaged---\n" + data.length + " bytes");
                    // The whole frame, delimiters included, is unpacked here; a null result means
                    // the frame is dropped without any callback.
                    data = PocketPos.FrameUnpack(data, 0, data.length);
                    if (null == data) {
                        return;
                    }
                    System.out.println("---receive data unpackaged---\n" + data.length + " bytes");
                    // The first byte of the unpacked payload selects the response, and codes not
                    // listed are ignored.
                    switch (data[0]) {
                        // Every operation flag that is still set is cleared and its listener gets
                        // onFinishedResponse. If several flags are set, one response completes all
                        // of them.
                        case 3:
                            if (GlobalVariable.PRINTING) {
                                GlobalVariable.PRINTING = false;
                                if (null != printingResponseListener) {
                                    printingResponseListener.onFinishedResponse();
                                }
                            }
                            if (GlobalVariable.LINEAR_BARCODE_PRINTING) {
                                GlobalVariable.LINEAR_BARCODE_PRINTING = false;
                                if (null != linearBarcodePrintingResponseListener) {
                                    linearBarcodePrintingResponseListener.onFinishedResponse();
                                }
                            }
                            if (GlobalVariable.PDF47_BARCODE_PRINTING) {
                                GlobalVariable.PDF47_BARCODE_PRINTING = false;
                                if (null != pdf417BarcodePrintingResponseListener) {
                                    pdf417BarcodePrintingResponseListener.onFinishedResponse();
                                }
                            }
                            if (GlobalVariable.FEED_LINE) {
                                GlobalVariable.FEED_LINE = false;
                                if (null != feedLineResponseListener) {
                                    feedLineResponseListener.onFinishedResponse();
                                }
                            }
                            if (GlobalVariable.PRINTING_BMP) {
                                GlobalVariable.PRINTING_BMP = false;
                                if (null != bmpPrintingResponseListener) {
                                    bmpPrintingResponseListener.onFinishedResponse();
                                }
                            }
                            break;
                        // Same pattern as the finished case, but listeners get onFailedResponse,
                        // and a pending MSR read is failed too.
                        case 21:
                            if (GlobalVariable.PRINTING) {
                                GlobalVariable.PRINTING = false;
                                if (null != printingResponseListener) {
                                    printingResponseListener.onFailedResponse();
                                }
                            }
                            if (GlobalVariable.LINEAR_BARCODE_PRINTING) {
                                GlobalVariable.LINEAR_BARCODE_PRINTING = false;
                                if (null != linearBarcodePrintingResponseListener) {
                                    linearBarcodePrintingResponseListener.onFailedResponse();
                                }
                            }
                            if (GlobalVariable.PDF47_BARCODE_PRINTING) {
                                GlobalVariable.PDF47_BARCODE_PRINTING = false;
                                if (null != pdf417BarcodePrintingResponseListener) {
                                    pdf417BarcodePrintingResponseListener.onFailedResponse();
                                }
                            }
                            if (GlobalVariable.FEED_LINE) {
                                GlobalVariable.FEED_LINE = false;
                                if (null != feedLineResponseListener) {
                                    feedLineResponseListener.onFailedResponse();
                                }
                            }
                            if (GlobalVariable.PRINTING_BMP) {
                                GlobalVariable.PRINTING_BMP = false;
                                if (null != bmpPrintingResponseListener) {
                                    bmpPrintingResponseListener.onFailedResponse();
                                }
                            }
                            if (GlobalVariable.MSR) {
                                GlobalVariable.MSR = false;
                                if (null != msrResponseListener) {
                                    msrResponseListener.onFailedResponse();
                                }
                            }
                            break;
                        // The encrypted card payload, including its leading code byte, is passed
                        // on even when the MSR flag is not set, and the flag is cleared
                        // afterwards.
                        case -112:
                            if (null != msrResponseListener) {
                                msrResponseListener.onEncryptedResponse(data);
                            }
                            if (GlobalVariable.MSR) {
                                GlobalVariable.MSR = false;
                            }
                            break;
                        // A plain card read is handled the same way as the encrypted one but
                        // delivered through onFinishedResponse.
                        case 72:
                            if (null != msrResponseListener) {
                                msrResponseListener.onFinishedResponse(data);
                            }
                            if (GlobalVariable.MSR) {
                                GlobalVariable.MSR = false;
                            }
                            break;
                    }
                    break;
                case CONNECTED_FAILED:
                    if (null != sessionListener) {
                        sessionListener.onConnectFailed();
                    }
                    // Disconnecting also fires onDisconnected, so the listener sees
                    // onConnectFailed followed by onDisconnected.
                    DisconnectFromPrinter();
                    break;
                case CONNECTED:
                    if (null != sessionListener) {
                        sessionListener.onConnected();
                    }
                    // isReceiving must be true before the thread starts, or its loop would exit at
                    // once.
                    isReceiving = true;
                    new DataReceiveThread().start();// 启动接收线程
                    break;
            }
        }
    };

    /**
     * 检查数据是否完整
     */
    class DataReceiveThread extends Thread {

        /**
         * Bytes of the frame being collected, or null when outside a frame. It survives across
         * reads, so a frame split over two reads is still joined.
         */
        List<Byte> tempDataPack = null;

        public void run() {
            // The loop ends when DisconnectFromPrinter clears isReceiving or a read fails.
            while (isReceiving) {
                if (null != inputStream) {
                    try {
                        // Up to 2048 bytes are taken per read, and the read blocks until bytes
                        // arrive or the stream fails.
                        byte[] tempData = new byte[2048];
                        int count = inputStream.read(tempData);
                        if (count > 0) {
                            byte[] data = new byte[count];
                            System.arraycopy(tempData, 0, data, 0, data.length);
                            System.out.println("---data thread---\n"+data.length+" bytes");
                            // Example: bytes 5, -64, 3, 7, -63, 9 give the frame -64, 3, 7, -63,
                            // and the 5 and 9 outside a frame are dropped. A second -64 before any
                            // -63 throws away the partial frame and starts a new one.
                            for (int i = 0; i < data.length; i++) {
                                if(data[i] == -64){//找到帧的头部
                                    tempDataPack = new ArrayList<Byte>();
                                }

                                if(null != tempDataPack){//缓存数据
                                    tempDataPack.add(data[i]);
                                }

                                // The tail byte has already been added, so the frame sent on ends
                                // with -63.
                                if(data[i] == -63 && null != tempDataPack){//找到帧的尾部
                                    byte[] frame = new byte[tempDataPack.size()];
                                    for (int j = 0; j < tempDataPack.size(); j++) {
                                        frame[j] = tempDataPack.get(j);
                                    }
                                    tempDataPack = null;
                                    //send data
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putByteArray("data", frame);
                                    msg.setData(bundle);
                                    msg.what = RECEIVED_DATA;
                                    // Posting moves unpacking and listener calls onto the
                                    // handler's thread.
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A read error while receiving is reported as a failed connection, which
                        // leads to a disconnect. After a disconnect the closed stream ends the thread
                        // quietly.
                        if (isReceiving) {
                            handler.sendEmptyMessage(CONNECTED_FAILED);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 描 述：断开打印机连接
     * 参 数：空
     * 返回值： 总是返回 true
     */
    public boolean DisconnectFromPrinter() {
        // Both flags are cleared before closing, so the read failure that the close causes in the
        // receive thread does not post another CONNECTED_FAILED.
        sessionOpened = false;
        isReceiving = false;
        if (null != btSocket) {
            try {
                // Closing the socket unblocks a pending read in the receive thread, which then
                // leaves its loop.
                btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != outputStream) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // onDisconnected is sent on every call, including after a connect that never succeeded.
        if (null != sessionListener) {
            sessionListener.onDisconnected();
        }

        return true;
    }

    public boolean sendSocketMsg(byte[] data) {
        // Commands are refused until ConnectToPrinter has obtained the streams.
        if (!sessionOpened) {
            Log.e("P25Library", "P25Session:session is not opened,please open session first");
            return false;
        }
        if (null != btSocket && null != outputStream) {
            try {
                // A write failure returns false but leaves the session open; no disconnect or
                // listener call follows.
                outputStream.write(data);
                outputStream.flush();
                System.out.println("---send message---\n" + Tracer.dump(data));
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("P25Library", "P25Session:send command internal exception");
                return false;
            }
        }
        return true;
    }


    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setPrintingResponseListener(PrintingResponseListener printingResponseListener) {
        this.printingResponseListener = printingResponseListener;
    }

    public void setLinearBarcodePrintingResponseListener(LinearBarcodePrintingResponseListener linearBarcodePrintingResponseListener) {
        this.linearBarcodePrintingResponseListener = linearBarcodePrintingResponseListener;
    }


    public void setPDF417BarcodePrintingResponseListener(PDF417BarcodePrintingResponseListener pdf417BarcodePrintingResponseListener) {
        this.pdf417BarcodePrintingResponseListener = pdf417BarcodePrintingResponseListener;
    }


    public void setFeedLineResponseListener(FeedLineResponseListener feedLineResponseListener) {
        this.feedLineResponseListener = feedLineResponseListener;
    }

    public FeedLineResponseListener getFeedLineResponseListener() {
        return feedLineResponseListener;
    }

    public void setBmpPrintingResponseListener(BmpPrintingResponseListener bmpPrintingResponseListener) {
        this.bmpPrintingResponseListener = bmpPrintingResponseListener;
    }

    /**
     * Package-private, so the MSR listener is registered from inside the library only.
     */
    void setMsrResponseListener(MsrResponseListener msrResponseListener) {
        this.msrResponseListener = msrResponseListener;
    }

    public void setMagneticCardResponseListener(MagneticCardResponseListener magneticCardResponseListener) {
        this.magneticCardResponseListener = magneticCardResponseListener;
    }

    public MagneticCardResponseListener getMagneticCardResponseListener() {
        return magneticCardResponseListener;
    }

    /**
     * Callbacks are delivered on the handler's thread.
     */
    public interface SessionListener {
        public void onConnected();
        public void onDisconnected();

        public void onConnectFailed();
    }

    /**
     * Shared shape for print-type listeners: response code 3 calls onFinishedResponse and code 21
     * calls onFailedResponse.
     */
    public static interface ResponseListener {
        public void onFinishedResponse();

        public void onFailedResponse();
    }

    /**
     * 打印命令回调监听.
     */
    public static interface PrintingResponseListener extends ResponseListener {
    }

    /**
     * 磁片解码返回结果监听
     */
    static interface MsrResponseListener {

        /**
         * Receives the unpacked payload whose first byte is 72.
         */
        public void onFinishedResponse(byte[] data);

        /**
         * Receives the unpacked payload whose first byte is -112.
         */
        public void onEncryptedResponse(byte[] data);

        public void onFailedResponse();
    }

    public static interface MagneticCardResponseListener {
        public void onReadEncryptedCardRecord(MagneticCardRecord record);

        public void onReadPlainTextCardRecord(MagneticCardRecord record);

        public void onReadFailedResponse();
    }

    /**
     * 打印条形码命令回调监听.
     */
    public static interface LinearBarcodePrintingResponseListener extends ResponseListener {
    }

    /**
     * 打印二维码命令回调监听.
     */
    public static interface PDF417BarcodePrintingResponseListener extends ResponseListener {
    }

    /**
     * 打印空行的回调监听.
     */
    public static interface FeedLineResponseListener extends ResponseListener {
    }

    /**
     * 打印图片的回调监听.
     */
    public static interface BmpPrintingResponseListener extends ResponseListener {
    }

}

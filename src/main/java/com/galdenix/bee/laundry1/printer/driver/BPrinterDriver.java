package com.galdenix.bee.laundry1.printer.driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.galdenix.bee.laundry1.event.BTEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The app's own Bluetooth printer driver: one RFCOMM (SPP) link to a paired printer, over which
 * ESC/POS bytes are written. A BTEvent is posted whenever the link is made, lost, closed or could
 * not be made.
 */
public class BPrinterDriver {

    private static final String TAG = "BPrinterDriver";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final byte[] ESC_INIT = {0x1B, 0x40};
    private static final byte[] HT = {0x09};
    private static final byte[] LF = {0x0A};

    private static BPrinterDriver instance;

    private BluetoothAdapter adapter;
    private volatile BluetoothSocket socket;
    private volatile OutputStream outputStream;
    private volatile boolean connected = false;
    private String name = "";
    private String address = "";

    public static synchronized BPrinterDriver getInstance() {
        if (instance == null) {
            instance = new BPrinterDriver();
        }
        return instance;
    }

    /**
     * Takes the device's Bluetooth adapter (null when it has none); the context is not needed.
     */
    public void init(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns false when there is no Bluetooth adapter. Otherwise the link is made on a background
     * thread, and the outcome is told by a BTEvent; the name and address are kept either way.
     */
    public boolean connect(String address, String name) {
        if (adapter == null) {
            return false;
        }
        close();
        this.address = address;
        this.name = name == null ? "" : name;
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket newSocket = null;
                try {
                    newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    newSocket.connect();
                    outputStream = newSocket.getOutputStream();
                    socket = newSocket;
                    connected = true;
                } catch (IOException e) {
                    Log.e(TAG, "Unable to connect to " + device.getAddress(), e);
                    if (newSocket != null) {
                        try {
                            newSocket.close();
                        } catch (IOException closeError) {
                            Log.e(TAG, "Close failed", closeError);
                        }
                    }
                }
                EventBus.getDefault().post(new BTEvent());
            }
        }).start();
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        close();
        EventBus.getDefault().post(new BTEvent());
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Sends the alignment, then the font, then the text and a line feed that ends its last line.
     */
    public void print(String text, byte[] font, byte[] align) {
        write(align, font, text.getBytes(), LF);
    }

    /**
     * ESC @: the printer drops the alignment and font of the previous print.
     */
    public void refresh() {
        write(ESC_INIT);
    }

    public void printImage(byte[] command) {
        write(command);
    }

    /**
     * The image starts one tab stop in.
     */
    public void printImageWithTab(byte[] command) {
        write(HT, command);
    }

    /**
     * Does nothing while not connected. A failed write means the link is lost: it is closed and a
     * BTEvent posted.
     */
    private synchronized void write(byte[]... parts) {
        OutputStream out = outputStream;
        if (!connected || out == null) {
            Log.w(TAG, "Printer not connected");
            return;
        }
        try {
            for (byte[] part : parts) {
                out.write(part);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "Connection lost", e);
            close();
            EventBus.getDefault().post(new BTEvent());
        }
    }

    private void close() {
        connected = false;
        outputStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "Close failed", e);
            }
            socket = null;
        }
    }
}

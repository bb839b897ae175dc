/*
 * Stand-in for the zj Bluetooth printer SDK's BluetoothService (not served by any registry): only
 * the members the app calls. It opens an RFCOMM (SPP) socket to the device and answers through
 * the app's Handler with the codes PrinterBt reads: 1 = state (arg1 3 connected, 0 none),
 * 5 = connection lost, 6 = unable to connect.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class BluetoothService {
	private static final String TAG = "BluetoothService";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final int MESSAGE_STATE_CHANGE = 1;
	private static final int MESSAGE_CONNECTION_LOST = 5;
	private static final int MESSAGE_UNABLE_CONNECT = 6;
	private static final int STATE_NONE = 0;
	private static final int STATE_CONNECTED = 3;

	private final Handler handler;
	private BluetoothSocket socket;
	private OutputStream out;

	public BluetoothService(Context context, Handler handler) {
		this.handler = handler;
	}

	public BluetoothDevice getDevByMac(String mac) {
		return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
	}

	/** Connects on a background thread; the outcome arrives through the handler. */
	public void connect(final BluetoothDevice device) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
					s.connect();
					out = s.getOutputStream();
					socket = s;
					handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
				} catch (IOException e) {
					Log.e(TAG, "unable to connect", e);
					handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
				}
			}
		}).start();
	}

	public void stop() {
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			Log.e(TAG, "close failed", e);
		}
		socket = null;
		out = null;
		handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_NONE, -1).sendToTarget();
	}

	public void write(byte[] data) {
		if (out == null) {
			Log.w(TAG, "not connected");
			return;
		}
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			Log.e(TAG, "connection lost", e);
			socket = null;
			out = null;
			handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
		}
	}

	/** charset names the text's encoding; a name that is no charset (the app passes "CMD") sends one byte a character. */
	public void sendMessage(String message, String charset) {
		write(message.getBytes(Charset.isSupported(charset) ? Charset.forName(charset) : Charset.forName("ISO-8859-1")));
	}
}

/*
 * Shows the Bluetooth printer's state and lets the user search for a printer, connect to it or
 * disconnect it. onCreate initialises four printer singletons with this activity and registers on
 * EventBus, so every BTEvent redraws the state on the main thread. The name and address shown come
 * only from BPrinterDriver, while the button states take all four singletons into account. Search
 * opens DeviceListActivity; its result stores the chosen device in preferences and asks
 * BPrinterDriver to connect, and the BTEvent that follows refreshes the screen.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.event.BTEvent;
import com.galdenix.bee.laundry1.printer.fenrino.P25Session;
import com.galdenix.bee.laundry1.printer.bt.Eni58Printer;
import com.galdenix.bee.laundry1.printer.bt.Hpm200Printer;
import com.galdenix.bee.laundry1.printer.driver.BPrinterDriver;
import com.galdenix.bee.laundry1.util.BPrefMgr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterBluetooth extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	Button btnOK, btnSearch, btnDisconnect;
	TextView tvPrinterName, tvPrinterInfo;
	CheckBox cbActive;
	ProgressDialog pdConnectingBT;
	LinearLayout llSetting;
	/**
	 * Request code matched in onActivityResult for the device-list result.
	 */
	private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printerbt);
		initViews();
		initListeners();
		loadData();
		P25Session.getInstance().init(this);
		Eni58Printer.getInstance().init(this);
		Hpm200Printer.getInstance().init(this);
		BPrinterDriver.getInstance().init(this);
		setTitle("Printer Bluetooth");
		initEventBus();
	}

	private void initEventBus() {
		// EventBus rejects registering the same subscriber twice, so the check prevents an
		// exception if this runs again for the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus holds no reference to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * ThreadMode.MAIN delivers the event on the UI thread, so loadData can touch views whatever
	 * thread posted it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BTEvent event) {
		loadData();
	}

	private void initViews() {
		cbActive = (CheckBox) findViewById(R.id.printerbt_cbIsActive);
		btnSearch = (Button) findViewById(R.id.printerbt_btnSearch);
		btnOK = (Button) findViewById(R.id.printerbt_btnOK);
		btnDisconnect = (Button) findViewById(R.id.printerbt_btnDisconnect);

		tvPrinterName = (TextView) findViewById(R.id.printerbt_tvPrinterName);
		tvPrinterInfo = (TextView) findViewById(R.id.printerbt_tvPrinterInfo);
		llSetting = (LinearLayout) findViewById(R.id.printerbt_llSetting);

		pdConnectingBT = new ProgressDialog(PrinterBluetooth.this);
		pdConnectingBT.setTitle("Connecting to Bluetooth");
		pdConnectingBT.setMessage("Connecting to Bluetooth");
	}

	private void initListeners() {
		btnSearch.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnDisconnect.setOnClickListener(this);
	}

	@SuppressLint("WrongConstant")
	private void loadData() {
		// The active checkbox is always hidden, and its change callback below does nothing.
		cbActive.setVisibility(View.GONE);

		boolean isConnectedBeePrinter = BPrinterDriver.getInstance().isConnected();
		// When not connected, both the name and the address lines show "Not Connected".
		String printerName = isConnectedBeePrinter ? BPrinterDriver.getInstance().getName() : "Not Connected";
		String address = isConnectedBeePrinter ? BPrinterDriver.getInstance().getAddress() : "Not Connected";
		tvPrinterName.setText(printerName);
		tvPrinterInfo.setText(address);

		// Disconnect is enabled when any printer is connected and Search only when none is, so
		// exactly one of the two is enabled at any time.
		btnDisconnect.setEnabled(P25Session.getInstance().isConnected() 
		|| Hpm200Printer.getInstance().isConnected()
		|| Eni58Printer.getInstance().isConnected()
		|| BPrinterDriver.getInstance().isConnected());

		btnSearch.setEnabled(!P25Session.getInstance().isConnected()
				&& !Hpm200Printer.getInstance().isConnected()
				&& !Eni58Printer.getInstance().isConnected()
				&& !BPrinterDriver.getInstance().isConnected());
	}

	private void saveData() {
		saveCbActiveState();
	}

	public void onClick(View v) {
		if (v == btnSearch) {
			searchPrinter();
		} else if (v == btnOK) {
			saveData();
			finish();
		} else if (v == btnDisconnect) {
			// Only the first connected printer in the order P25, Hpm200, Eni58, BPrinterDriver is
			// disconnected per click; if another is still connected, the refresh keeps Disconnect
			// enabled for another tap.
			if (P25Session.getInstance().isConnected()) {
				P25Session.getInstance().disconnect();
			} else if (Hpm200Printer.getInstance().isConnected()) {
				Hpm200Printer.getInstance().disconnect();
			} else if (Eni58Printer.getInstance().isConnected()) {
				Eni58Printer.getInstance().disconnect();
			} else if (BPrinterDriver.getInstance().isConnected()) {
				BPrinterDriver.getInstance().disconnect();
			}
			loadData();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case REQUEST_CONNECT_DEVICE_SECURE:
				// Both values stay empty for a cancelled result, and then nothing is stored.
				String address = "";
				String printerName = "";
				if (resultCode == Activity.RESULT_OK) {
					address = intent.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					printerName = intent.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
					// A device with an empty name is ignored, leaving the stored printer
					// unchanged.
					if (printerName.isEmpty())
						break;
					try {
						// The preferences are written before connect, so they remain saved even if
						// connect throws; any exception only shows a short toast and a stack
						// trace.
						BPrefMgr.saveToPreferences(this, "PRINTER_ADDRESS", address);
						BPrefMgr.saveToPreferences(this, "PRINTER_NAME", printerName);
						BPrefMgr.saveToPreferences(this, "PRINTER_TYPE", "bt");
						BPrinterDriver.getInstance().connect(address, printerName);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "gagal", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
		}
	}

	private void saveCbActiveState() {

	}

	private void searchPrinter() {
		startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE_SECURE);
	}
}

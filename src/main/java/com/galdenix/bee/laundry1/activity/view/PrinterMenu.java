/*
 * Lets the user choose between USB and Bluetooth printer setup. Bluetooth leads to
 * PrinterBluetooth only while the adapter is enabled; otherwise a dialog offers the system
 * Bluetooth settings. USB leads to PrinterSettingRevisi. Either choice finishes this menu. A
 * receiver registered in onCreate and removed in onDestroy relabels the Bluetooth button and shows
 * toasts as the adapter changes state.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.util.BBTUtil;

public class PrinterMenu extends Activity implements View.OnClickListener {

	CustImgBtnWithText btnPrinterBluetooth, btnPrinterUSB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printermenu);

		initViews();
		initListeners();
		setTitle("Printer Menu");
		// Registered here and unregistered in onDestroy, matching the activity's lifetime;
		// unregistering a receiver that was never registered throws, so the two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(mReceiver, filter);
	}

	private void initViews() {
		btnPrinterUSB = (CustImgBtnWithText) findViewById(R.id.printermenu_btnPrinterUSB);
		btnPrinterBluetooth = (CustImgBtnWithText) findViewById(R.id.printermenu_btnPrinterBluetooth);

		btnPrinterUSB.initWithText(true, R.drawable.usb, R.drawable.usb_off,
				"USB");
		btnPrinterBluetooth.initWithText(true, R.drawable.bt, R.drawable.bt_off,
				"Bluetooth");

		// The label reflects the adapter state at creation; the receiver keeps it current
		// afterwards.
		if (!BBTUtil.isBTEnabled()) {
			btnPrinterBluetooth.setTvTextText("Bluetooth (Off or Unavailable)");
		}
	}

	private void initListeners() {
		btnPrinterBluetooth.setOnClickListener(this);
		btnPrinterUSB.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.printermenu_btnPrinterBluetooth:
			if (!BBTUtil.isBTEnabled()) {
				// "Ya" opens the system Bluetooth settings and "Tidak" just closes the dialog. The
				// menu stays open in both cases, so after Bluetooth is enabled the same button
				// leads on.
				BeeAlertDialog.showAlertDialog(PrinterMenu.this, "Informasi",
						"Bluetooth tidak aktif, Aktifkan Bluetooth?", "Ya",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dlg, int which) {
								Intent intentOpenBluetoothSettings = new Intent();
								intentOpenBluetoothSettings
										.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
								startActivity(intentOpenBluetoothSettings);
							}
						}, "Tidak", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dlg, int which) {

							}
						});
			} else {
				startActivity(new Intent(PrinterMenu.this,
						PrinterBluetooth.class));
				// Finishing the menu means Back from the setup screen does not return here.
				finish();
			}
			break;
		case R.id.printermenu_btnPrinterUSB:
			startActivity(new Intent(PrinterMenu.this,
					PrinterSettingRevisi.class));
			finish();
			break;
		}
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing state extra yields ERROR, which matches no case and is ignored.
				switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR)) {
				// The button is enabled in both the on and the off state, so tapping it while off
				// still reaches the dialog in onClick.
				case BluetoothAdapter.STATE_OFF:
					btnPrinterBluetooth.setEnabled(true);
					btnPrinterBluetooth
							.setTvTextText("Bluetooth (Off or Unavailable)");
					Toast.makeText(context, "Bluetooth Off",
							Toast.LENGTH_SHORT).show();

					break;
				// The transitional states only show a toast and leave the label unchanged.
				case BluetoothAdapter.STATE_TURNING_OFF:
					Toast.makeText(context, "Bluetooth Turning Off...",
							Toast.LENGTH_SHORT).show();
					break;
				case BluetoothAdapter.STATE_ON:
					btnPrinterBluetooth.setEnabled(true);
					btnPrinterBluetooth.setTvTextText("Bluetooth");
					BluetoothAdapter.getDefaultAdapter();
					Toast.makeText(context, "Bluetooth ON", Toast.LENGTH_SHORT)
							.show();
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Toast.makeText(context, "Bluetooth Turning ON...",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

}

/*
 * Builds its list once in onCreate from the bonded devices, filling the devices list and the shown
 * rows in the same order so a tapped position indexes straight into devices. No scan for new
 * devices is made, so a printer must be paired before it can be chosen here.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices. A tap returns RESULT_OK with the device's address and name
 * (an empty name when the device reports none); Back returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Callers read the chosen device from the result intent under these two keys.
	 */
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";
	public static final String EXTRA_DEVICE_NAME = "device_name";

	private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Pilih Printer Bluetooth");
		// Set first so that leaving without a tap, by Back or otherwise, reports this canceled
		// result.
		setResult(Activity.RESULT_CANCELED);

		List<String> rows = new ArrayList<String>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter; the list then stays empty.
		if (adapter != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				devices.add(device);
				rows.add(device.getName() + "\n" + device.getAddress());
			}
		}

		ListView lvDevices = new ListView(this);
		lvDevices.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		lvDevices.setOnItemClickListener(this);
		setContentView(lvDevices);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions line up with devices because rows were added in the same loop.
		BluetoothDevice device = devices.get(position);
		String name = device.getName();
		Intent result = new Intent();
		result.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
		result.putExtra(EXTRA_DEVICE_NAME, name == null ? "" : name);
		setResult(Activity.RESULT_OK, result);
		finish();
	}
}

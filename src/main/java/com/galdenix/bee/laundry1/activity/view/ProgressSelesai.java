/*
 * Grid screen of the laundries returned by DBSpecificFactory.getFinishedLaundries(), with progress
 * state 3. Its ProgressAdapter is handed to ProgressController in place of whichever adapter was
 * set before. A tap toggles the item's checkbox when checkboxes are shown, then always makes that
 * sale the controller's current sale and refreshes the invoice. A long press turns multiple
 * selection on and checks the pressed item, or turns the mode off.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.ProgressAdapter;
import com.galdenix.bee.laundry1.activity.controller.ProgressController;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Sale;

public class ProgressSelesai extends AppCompatActivity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	GridView gvItems;
	
	ProgressAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laundry_gvitems);

		ProgressController.setProgressState(3);

		initViews();
		initAdapters();
		initListeners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		gvItems = (GridView) findViewById(R.id.laundry_gvitems_gvItems);
		getSupportActionBar().hide();
	}

	private void initAdapters() {
		
		adapter = new ProgressAdapter(this, 
				DBSpecificFactory.getFinishedLaundries());
		
		gvItems.setAdapter(adapter);
		
		ProgressController.setProgressAdapter(adapter);
		
	}

	private void initListeners() {
		gvItems.setOnItemClickListener(this);
		gvItems.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if(adapter.isCbShown()) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_laundry_cbMultiple);

			if(checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		}

		// Reached whether or not a checkbox was toggled, so a tap changes the current sale in both
		// modes.
		Sale sale = (Sale) adapter.getItem(position);
		ProgressController.getProgressDH().setSale(sale);
		ProgressController.refreshInvoice();

		view.setSelected(true);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's checkbox visibility decides which way the mode flips. The controller is
		// switched in the same step so both agree.
		if(adapter.isCbShown()){
			ProgressController.multipleSelectionModeOff();
			adapter.hideCheckBoxes();
		} else {
			ProgressController.multipleSelectionModeOn();
			adapter.showCheckBoxes();
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_laundry_cbMultiple);
			checkBox.setChecked(true);
		}

		// True consumes the long press, so no item click follows it.
		return true;
	}

}

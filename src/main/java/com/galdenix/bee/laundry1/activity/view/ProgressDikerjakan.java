/*
 * Grid screen of the laundries returned by DBSpecificFactory.getOnProgressLaundries(). It sets
 * progress state 2 and registers its ProgressAdapter with ProgressController, so the controller
 * works on this list. A tap makes the tapped sale the controller's current sale and refreshes the
 * invoice, first toggling the item's checkbox when multiple selection is on. A long press switches
 * multiple selection on or off in both the controller and the adapter.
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

public class ProgressDikerjakan extends AppCompatActivity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	GridView gvItems;
	
	ProgressAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laundry_gvitems);

		ProgressController.setProgressState(2);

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
				DBSpecificFactory.getOnProgressLaundries());
		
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

		// Runs in both modes, so in multiple-selection mode a tap also changes the current sale,
		// whichever way the checkbox went.
		Sale sale = (Sale) adapter.getItem(position);
		ProgressController.getProgressDH().setSale(sale);
		ProgressController.refreshInvoice();

		view.setSelected(true);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(adapter.isCbShown()){
			ProgressController.multipleSelectionModeOff();
			adapter.hideCheckBoxes();
		} else {

			ProgressController.multipleSelectionModeOn();
			adapter.showCheckBoxes();
			// When the mode turns on, the long-pressed item starts out checked.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_laundry_cbMultiple);
			checkBox.setChecked(true);
		}

		// Returning true consumes the long press, so Android does not also deliver an item click
		// for it.
		return true;
	}
	
}

/*
 * Shows the sales returned by getNewLaundries in a grid and registers the adapter and a progress
 * state of 1 in ProgressController, where Progress's status dialog reads them. It is started as
 * the Baru tab inside Progress. A tap makes the sale the current one for the invoice, and a long
 * press toggles multiple selection.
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

import java.util.List;

public class ProgressBaru extends AppCompatActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener{

    ProgressAdapter adapter;
    GridView gvItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laundry_gvitems);

        // While this adapter is the registered one, Progress passes state 1 to its status dialog.
        ProgressController.setProgressState(1);

        initViews();
        initAdapters();
        initListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the grid to redraw from the adapter's data on every pause.
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        gvItems = (GridView) findViewById(R.id.laundry_gvitems_gvItems);
        // The action bar is hidden because this activity is shown inside Progress's tab host.
        getSupportActionBar().hide();
    }

    private void initAdapters() {
        List<Sale> sales = DBSpecificFactory
                .getNewLaundries();
        adapter = new ProgressAdapter(this,sales);
        gvItems.setAdapter(adapter);
        ProgressController.setProgressAdapter(adapter);
    }

    private void initListeners() {
        gvItems.setOnItemClickListener(this);
        gvItems.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike ProgressAll, the tapped sale is loaded into the invoice even in
        // multiple-selection mode, after its checkbox is flipped, and the progress state is not
        // reset.
        if (adapter.isCbShown()){
            CheckBox cb = (CheckBox)view.findViewById(R.id.item_laundry_cbMultiple);
            if (cb.isChecked() == true){
                cb.setChecked(false);
            }else {
                cb.setChecked(true);
            }
        }
        Sale sale = (Sale) adapter.getItem(position);
        ProgressController.getProgressDH().setSale(sale);
        ProgressController.refreshInvoice();
        view.setSelected(true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the same long-press toggle as in ProgressAll; returning true keeps onItemClick
        // from also running.
        if (adapter.isCbShown()){
            ProgressController.multipleSelectionModeOff();
            adapter.hideCheckBoxes();
        }else {
            ProgressController.multipleSelectionModeOn();
            adapter.showCheckBoxes();
            CheckBox cb = (CheckBox)view.findViewById(R.id.item_laundry_cbMultiple);
            cb.setChecked(true);
        }
        return true;
    }
}

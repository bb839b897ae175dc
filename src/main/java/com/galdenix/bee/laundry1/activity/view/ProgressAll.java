/*
 * Shows every stored sale in a grid and registers its adapter and a progress state of 0 in
 * ProgressController, where the progress screen's status dialog reads them. A tap either flips a
 * checkbox in multiple-selection mode or makes the sale the controller's current one for the
 * invoice; a long press switches that mode on or off.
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
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Sale;

import java.util.List;

public class ProgressAll extends AppCompatActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener{

    ProgressAdapter adapter;
    GridView gvItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laundry_gvitems);

        // Set before the adapter is registered. The progress screen passes this state to its
        // status dialog.
        ProgressController.setProgressState(0);

        initViews();
        initAdapters();
        initListeners();
    }

    private void initViews(){
        gvItems = (GridView) findViewById(R.id.laundry_gvitems_gvItems);
    }

    private void initAdapters(){
        // The raw cast treats the general factory result for SALE_KEY as a list of Sale.
        List<Sale> sales = (List) DBGeneralFactory
                .getAllData(DBConstant.SALE_KEY);
        adapter = new ProgressAdapter(this,sales);
        gvItems.setAdapter(adapter);
        ProgressController.setProgressAdapter(adapter);
    }

    private void initListeners(){
        gvItems.setOnItemClickListener(this);
        gvItems.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple-selection mode a tap only flips the row's checkbox and leaves the invoice
        // unchanged. Otherwise the tapped sale becomes the controller's current sale, the state is
        // set to 0 again and the invoice is refreshed.
        if (adapter.isCbShown()){
            CheckBox cb = (CheckBox)view.findViewById(R.id.item_laundry_cbMultiple);
            if (cb.isChecked() == true){
                cb.setChecked(false);
            }else {
                cb.setChecked(true);
            }
        }else {
            ProgressController.getProgressDH().setSale((Sale) adapter.getItem(position));
            ProgressController.setProgressState(0);
            ProgressController.refreshInvoice();
            view.setSelected(true);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press toggles multiple-selection mode; on entering it, the pressed row starts
        // checked. Returning true consumes the press, so onItemClick does not also fire.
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

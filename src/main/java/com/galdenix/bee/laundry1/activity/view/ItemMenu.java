/*
 * Shows all stored items in a grid whose first cell starts a new item, and opens ItemAddEdit for
 * creating or editing after preparing the static ItemAddEditController. The list is kept in
 * ItemMenuController so a tapped position can be mapped back to an item. Any RESULT_OK from the
 * edit screen rebuilds the grid from the database.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.ItemsMenuAdapter;
import com.galdenix.bee.laundry1.activity.controller.ItemAddEditController;
import com.galdenix.bee.laundry1.activity.controller.ItemMenuController;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;

import java.util.List;

public class ItemMenu extends BeeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    GridView gvItems;

    ItemsMenuAdapter itemsAdapter;
    public static final int REQCODE_EDIT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_itemmenu);
    }

    @Override
    public void initializeComponents() {
        gvItems = (GridView) findViewById(R.id.itemmenu_gvItems);
    }

    @Override
    public void initializeListeners() {
        gvItems.setOnItemClickListener(this);
    }

    @Override
    public void initializeAdapters() {
        // Items are re-read from the database on each call, so a save or delete made in
        // ItemAddEdit appears after the reload in onActivityResult.
        ItemMenuController.setItems((List) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY));
        if (itemsAdapter != null) {
            itemsAdapter = null;
        }
        itemsAdapter = new ItemsMenuAdapter(this, ItemMenuController.getItems(), true, false);
        gvItems.setAdapter(itemsAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first cell is the "add new item" entry
        if (position == 0) {
            ItemAddEditController.setEdit(false);
            // Only the edit flag is set here; ItemAddEdit calls startController itself while
            // building its views.
            startActivityForResult(new Intent(ItemMenu.this, ItemAddEdit.class), REQCODE_EDIT);
        } else {
            // The controller is started and loaded before launch because ItemAddEdit reads isEdit
            // and getItem while setting up its views.
            ItemAddEditController.startController();
            ItemAddEditController.loadExistingData(ItemMenuController.getItem(position));
            ItemAddEditController.setEdit(true);
            startActivityForResult(new Intent(ItemMenu.this, ItemAddEdit.class), REQCODE_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns RESULT_OK triggers the reload, which covers both save and
        // delete because ItemAddEdit finishes with RESULT_OK for each.
        if (resultCode == RESULT_OK) {
            initializeAdapters();
        }
    }
}

/*
 * Shows the master data menu after calling AdminCheck.checkIsAdmin in onCreate. Three image
 * buttons open the item list, the screen labelled "Paket" (SvcView) and the customer list
 * (BpList). The BeeActivity hooks supply the layout and the buttons. The customer button's click
 * listener is attached only in initializeComponents, while the other two are attached there and
 * again in initializeListeners.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry1.security.AdminCheck;

public class Master extends BeeActivity implements View.OnClickListener {

    CustImgBtnWithText btnItemMenu,  btnItemGroup, btnBp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdminCheck.checkIsAdmin(this);
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_master);
    }

    @Override
    public void initializeComponents() {
        btnItemMenu = (CustImgBtnWithText) findViewById(R.id.master_btnItemMenu);
        btnItemGroup = (CustImgBtnWithText) findViewById(R.id.master_btnItemGroup);
        btnBp = (CustImgBtnWithText) findViewById(R.id.master_btnBp);

        btnItemMenu.initWithText(true, R.drawable.item, R.drawable.item_off, "Item");
        btnItemGroup.initWithText(true, R.drawable.itemgrup, R.drawable.itemgrup_off, "Paket");
        btnBp.initWithText(true, R.drawable.queue, R.drawable.queue_off, "Customer");

        btnItemMenu.setOnClickListener(this);
        btnItemGroup.setOnClickListener(this);
        btnBp.setOnClickListener(this);
    }

    /**
     * Left empty because the screen holds only buttons and no list adapters.
     */
    @Override
    public void initializeAdapters() {

    }

    @Override
    public void initializeListeners() {
        btnItemMenu.setOnClickListener(this);
        btnItemGroup.setOnClickListener(this);
    }

    /**
     * Each button id maps to one activity; any other id does nothing.
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.master_btnItemMenu:
                startActivity(new Intent(this, ItemMenu.class));
                break;

            case R.id.master_btnItemGroup:
                startActivity(new Intent(this, SvcView.class));
                break;

            case R.id.master_btnBp:
                startActivity(new Intent(this, BpList.class));
                break;

        }
    }

}

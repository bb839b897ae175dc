/*
 * Lists every stored customer (Bp) with an add icon in a list footer and opens BpAddEdit to create
 * or change one. initializeAdapters loads all Bp rows, stores them in BpController and builds
 * BpAdapter over that list. Tapping the add icon or the footer row opens BpAddEdit in add mode,
 * while tapping a customer row loads that Bp into BpAddEditController in edit mode; each path
 * finishes this screen after starting BpAddEdit.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.BpAdapter;
import com.galdenix.bee.laundry1.activity.controller.BpAddEditController;
import com.galdenix.bee.laundry1.activity.controller.BpController;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.dialog.DialogBp;

import java.util.List;

public class BpList extends BeeActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    // ---Variable---
    private ListView mLvContent;
    private BpAdapter adapter;
    View footerView;
    ImageView ivAdd;
    DialogBp dialogBp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_bplist);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initializeComponents() {
        mLvContent = (ListView) findViewById(R.id.bplist_lvContent);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_svc, null, false);
        // The footer becomes the last row, so its position equals the number of customers and its
        // clicks also reach onItemClick.
        mLvContent.addFooterView(footerView);
        ivAdd = (ImageView) footerView.findViewById(R.id.footer_svc_ivAdd);

        dialogBp = new DialogBp(this);

    }

    @Override
    public void initializeListeners() {
        mLvContent.setOnItemClickListener(this);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void initializeAdapters() {
        // getAllData is read by key and cast to a Bp list; the list is kept in BpController, and
        // the adapter is built from that stored list.
        BpController.setListBp((List<Bp>) DBGeneralFactory.getAllData(DBConstant.BP_KEY));
        adapter = new BpAdapter(this, BpController.getListBp());
        mLvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.footer_svc_ivAdd:
                // The icon path sets add mode without calling startController, which the row-click
                // path calls first.
                BpAddEditController.setEdit(false);
                intent = new Intent(this, BpAddEdit.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        BpAddEditController.startController();
        // The footer is matched by its view before getItem is called, because its position lies
        // past the last customer.
        if (view.equals(footerView)){
            BpAddEditController.setEdit(false);
            intent = new Intent(this, BpAddEdit.class);
            startActivity(intent);
            finish();
        }else{
            BpAddEditController.setEdit(true);
            // The tapped customer is loaded into the controller before BpAddEdit starts, so that
            // screen can prefill its fields from getBp.
            BpAddEditController.loadExsitingData((Bp) adapter.getItem(position));
            intent = new Intent(this, BpAddEdit.class);
            startActivity(intent);
            finish();
        }
    }
}

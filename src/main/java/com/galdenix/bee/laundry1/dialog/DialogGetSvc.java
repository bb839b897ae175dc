/*
 * Lists every Svc from the general data store and hands the tapped one to a DialogBackListener.
 * The list is loaded only in onCreate, so it reflects the data as of the first show, and later
 * shows reuse it. The chosen Svc is kept in svc, and the listener reads it through getSvc().
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

import java.util.ArrayList;
import java.util.List;

public class DialogGetSvc extends Dialog implements AdapterView.OnItemClickListener {

    List<Svc> svcs = new ArrayList<>();
    ListView lvListSvc;
    String[] svcNames;
    Svc svc;
    DialogBackListener listener = null;

    public DialogGetSvc(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getsvc);
        initView();
        // Runs after initView because it needs lvListSvc to have been found.
        initAdapter();
        setTitle("Pilih Paket");
    }

    public void setDialogBackListener(DialogBackListener listener) {
        this.listener = listener;
    }

    private void initView(){
        lvListSvc = (ListView) findViewById(R.id.getsvc_lvListSvc);
        lvListSvc.setOnItemClickListener(this);
    }

    private void initAdapter(){
        loadSvcs();
        lvListSvc.setAdapter(new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_1, svcNames));
    }

    private void loadSvcs(){
        // Assumes getAllData(SVC_KEY) returns Svc rows. svcNames keeps the same order, so a list
        // position maps straight into svcs.
        svcs = (List<Svc>) DBGeneralFactory.getAllData(DBConstant.SVC_KEY);
        svcNames = new String[svcs.size()];
        for (int i=0; i<svcs.size();i++){
            svcNames[i] = svcs.get(i).getScvExp();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog stays open. Each further tap replaces svc and notifies the listener again.
        setSvc(svcs.get(position));
        if (listener!=null){
            listener.onDialogPositiveClick(getContext(), this);
        }
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }
}

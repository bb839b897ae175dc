/*
 * Shows every Svc from the general store as a single-choice list with OK and back buttons. Tapping
 * a row only records the choice. OK passes the choice to the DialogBackListener and closes the
 * dialog, while back closes it without reporting. With the inherited show(), the list is built
 * only in onCreate on the first showing, and svc keeps the last choice across showings. show(Svc,
 * double) presets svc and reloads the list.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

import java.util.ArrayList;
import java.util.List;

public class DialogSvcInput extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    Button btnOk, btnBack;
    ListView lvSvc;
    DialogBackListener listener = null;
    String[] svcNames;
    /**
     * Kept parallel to svcNames, so a list position indexes straight into svcs.
     */
    List<Svc> svcs = new ArrayList<>();
    /**
     * Null until a row is tapped or a caller sets it. OK does nothing while it is null.
     */
    Svc svc = null;
    private boolean isGoToCheckout = false;
    ListView lvListSvc;

    public boolean goToCheckout() {
        return isGoToCheckout;
    }

    public void setIsGoToCheckout(boolean isGotoCheckout) {
        this.isGoToCheckout = isGotoCheckout;
    }

    public DialogSvcInput(Context context) {
        super(context);
    }

    public void setDialogBackListener(DialogBackListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_svcinput);
        //Sizes the dialog to its content
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setTitle("Pilih Paket Laundry");
        initViews();
        initListeners();
        loadData();
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public void show(Svc svc, double totKg){
        // On the first showing, super.show() runs onCreate, so lvSvc exists before loadData; on
        // that call the list is loaded twice.
        super.show();
        this.svc = svc;
        // The preset svc is not marked in the list, because loadData sets no checked row.
        loadData();
    }

    private void initViews(){
        btnOk = (Button) findViewById(R.id.svcinput_btnOk);
        btnBack = (Button) findViewById(R.id.svcinput_btnBack);
        lvSvc = (ListView) findViewById(R.id.svcinput_lvSvc);
    }

    private void initListeners(){
        btnOk.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        lvSvc.setOnItemClickListener(this);
    }

    private void loadData(){
        // The cast requires the SVC_KEY rows to be Svc objects.
        svcs = (List<Svc>) DBGeneralFactory.getAllData(DBConstant.SVC_KEY);

        svcNames = new String[svcs.size()];
        for (int i=0; i<svcs.size();i++){
            svcNames[i] = svcs.get(i).getScvExp();
        }

        lvSvc.setAdapter(new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_single_choice, svcNames));
        // Single choice mode makes the tapped row show as checked.
        lvSvc.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.svcinput_btnOk:
                if (getSvc()!=null){
                    // Without a listener, OK neither reports nor closes.
                    if (listener!=null) {
                        // The listener is told first and can read getSvc(); this dialog then
                        // closes itself.
                        this.listener.onDialogPositiveClick(getContext(), this);
                        dismiss();
                    }
                }
                break;
            case R.id.svcinput_btnBack:
                dismiss();
                break;
            default:break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice; nothing is reported until OK is pressed.
        setSvc(svcs.get(position));
    }
}

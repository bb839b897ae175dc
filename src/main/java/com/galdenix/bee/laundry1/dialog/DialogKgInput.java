/*
 * Collects a laundry weight on a BeeNumpad and then chains into its own DialogSvcInput to choose a
 * service package. show(Svc, double) prefills the numpad. OK opens the package list only for a
 * weight other than 0 or -1. When the package list reports a positive click back to this dialog,
 * it stores the chosen Svc, closes itself and forwards the click to its own listener, which can
 * read getSvc() and getTotKg(). The checkout flag is only stored for callers to read.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.custom.view.BeeNumpad;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

public class DialogKgInput extends Dialog implements View.OnClickListener, DialogBackListener {

    Button btnOk, btnBack;
    DialogBackListener listener = null;
    BeeNumpad numpad;
    /**
     * Created in initViews with this dialog as its listener, so its positive click arrives in
     * onDialogPositiveClick below.
     */
    DialogSvcInput dialogSvcInput;
    Svc svc = null;
    double totKg;
    private boolean isGoToCheckout = false;

    public boolean goToCheckout() {
        return isGoToCheckout;
    }

    public void setIsGoToCheckout(boolean isGotoCheckout) {
        this.isGoToCheckout = isGotoCheckout;
    }

    public DialogKgInput(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kginput);

        //Sets the dialog to full screen
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setTitle("Masukkan Total Berat Laundry");
        initViews();
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public void show(Svc svc, double totKg){
        // super.show() comes first so that onCreate has found the numpad before loadData writes to
        // it.
        super.show();
        this.svc = svc;
        this.totKg = totKg;
        loadData();
    }

    public void setDialogBackListener(DialogBackListener listener) {
        this.listener = listener;
    }

    private void initViews(){
        numpad = (BeeNumpad) findViewById(R.id.kginput_numpad);
        btnOk = (Button) findViewById(R.id.kginput_btnOk);
        btnBack = (Button) findViewById(R.id.kginput_btnBack);
        dialogSvcInput = new DialogSvcInput(getContext());

        btnOk.setOnClickListener(this);
        dialogSvcInput.setDialogBackListener(this);
        btnBack.setOnClickListener(this);
    }

    private void loadData(){
        try{
            numpad.setValue(totKg);
        }catch (Exception e){
            e.printStackTrace();
            numpad.clearNumpad();
        }
    }

    public double getTotKg(){
        return numpad.getValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kginput_btnOk:
                // The numpad values 0 and -1 are both refused, while a value such as 2.5 opens the
                // package list.
                if (getTotKg()!=0 && getTotKg()!=-1)
                    dialogSvcInput.show();
                else
                    Toast.makeText(getContext(), "Masukkan jumlah kg terlebih dahulu",
                            Toast.LENGTH_SHORT).show();
                break;
            case R.id.kginput_btnBack:
                dismiss();
                break;
            default:break;

        }
    }

    @Override
    public void onDialogPositiveClick(Context context, Dialog dialog) {
        setSvc(dialogSvcInput.getSvc());
        dismiss();
        // The listener is called without a null check, so setDialogBackListener must be called
        // before a package can be confirmed. The listener receives the package dialog, not this
        // one.
        listener.onDialogPositiveClick(context, dialog);
    }

    /**
     * All other callbacks from the package list are ignored.
     */
    @Override
    public void onDialogNegativeClick(Context context, Dialog dialog) {

    }

    @Override
    public void onDialogNeutralClick(Context context, Dialog dialog) {

    }

    @Override
    public void onDialogCancel(Context context, Dialog dialog) {

    }
}

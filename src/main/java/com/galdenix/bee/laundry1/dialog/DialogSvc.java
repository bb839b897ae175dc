/*
 * Edits a service package (Svc) whose name is held on the Svc and whose per-kg price is held in an
 * attached Prc. show() opens add mode with a new Svc and an empty Prc and hides the delete button.
 * show(Svc) runs that first, then switches to edit mode, fills the fields and shows the delete
 * button. OK and delete go to the DialogBackListener, which reads getState() and getSvc().
 * dismiss() drops the Svc and resets the fields, so getSvc() must be read before dismissing.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.custom.view.BeeEditTextCurrency;
import com.galdenix.bee.laundry1.db.model.Prc;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.math.BigDecimal;

public class DialogSvc extends Dialog implements View.OnClickListener {

    public static int STATE_ADDNEW = 0;
    public static int STATE_EDIT = 1;

    DialogBackListener dialogBackListener = null;
    EditText etPaket;
    BeeEditTextCurrency etPricePerKg;
    Button btnOk, btnDelete;
    Svc svc;

    private int state;

    public DialogSvc(Context context) {
        super(context);
    }

    public void setDialogBackListener(DialogBackListener dialogBackListener){
        this.dialogBackListener = dialogBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_svc);
        setTitle("Service");
        initViews();
        initListeners();
    }

    private void initViews(){
        etPaket = (EditText) findViewById(R.id.svc_etPaket);
        etPricePerKg = (BeeEditTextCurrency) findViewById(R.id.svc_etPricePerKg);
        btnOk = (Button) findViewById(R.id.svc_btnOk);
        btnDelete = (Button) findViewById(R.id.svc_btnDelete);
    }

    private void initListeners(){
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    private String getNamaPaket(){
        return etPaket.getText().toString();
    }

    private double getPricePerKg(){
        // Turning the currency text into a number is left to BeeEditTextCurrency.
        return etPricePerKg.getTextAsDouble();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.svc_btnOk:
                if (dialogBackListener!=null)
                    dialogBackListener.onDialogPositiveClick(getContext(), this);
                break;
            case R.id.svc_btnDelete:
                if (dialogBackListener!=null)
                    dialogBackListener.onDialogNegativeClick(getContext(), this);
                break;
            default:break;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the form into the held Svc and its Prc and returns that same object, so in edit mode
     * the caller's Svc is changed in place. It needs a non-null Prc, which show() supplies for new
     * records.
     */
    public Svc getSvc(){
        Svc svc1 = svc;
        Prc prc = svc1.getPrc();
        prc.setPrice1(getPricePerKg());

        svc1.setScvExp(getNamaPaket());
        svc1.setPrc(prc);
        return svc1;
    }

    private void setSvc(Svc svc){
        this.svc = svc;
        etPaket.setText(svc.getScvExp());
        // The stored double price goes through BigDecimal and BeeUtilities.formatCurrency so the
        // field shows it in currency form.
        etPricePerKg.setText(BeeUtilities.formatCurrency(new BigDecimal(svc.getPrc().getPrice1())));
    }

    @Override
    public void show() {
        // super.show() must come first: the first show runs onCreate, which is where btnDelete is
        // found.
        super.show();
        setState(STATE_ADDNEW);
        svc = new Svc();
        svc.setPrc(new Prc());
        btnDelete.setVisibility(View.GONE);
    }

    public void show(Svc svc){
        // The add-mode setup runs first and is then overwritten, so these steps must stay in this
        // order.
        show();
        setState(STATE_EDIT);
        setSvc(svc);
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        svc = null;
        etPaket.setText("");
        // Add-mode show() does not reset the fields, so the next add starts from these values,
        // with the price showing "0".
        etPricePerKg.setText("0");
    }


}

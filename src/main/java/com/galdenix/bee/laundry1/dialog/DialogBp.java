/*
 * Edits a customer record (Bp) through name, phone and remark fields. show() opens it in add mode
 * with a fresh Bp and a hidden delete button. show(Bp) runs that same path, then switches to edit
 * mode, fills the fields and shows the delete button. OK and delete report to the
 * DialogBackListener, passing the dialog itself so the listener can read getState() and getBp().
 * dismiss() clears the record and the fields, so getBp() has to be read before dismissing.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

public class DialogBp extends Dialog implements View.OnClickListener{

    public static int STATE_ADDNEW = 0;
    public static int STATE_EDIT = 1;

    DialogBackListener dialogBackListener = null;
    EditText etNama, etTelp, etKeterangan;
    Button btnOk, btnDelete;
    /**
     * The record being edited: set by show() or setBp, and null again after dismiss().
     */
    Bp currentBp;

    private int state;

    public DialogBp(Context context) {
        super(context);
    }

    public void setDialogBackListener(DialogBackListener dialogBackListener){
        this.dialogBackListener = dialogBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bp);
        setTitle("Customer");
        initViews();
        initListeners();
    }

    private void initViews(){
        etNama = (EditText) findViewById(R.id.bp_etNama);
        etTelp = (EditText) findViewById(R.id.bp_etTelp);
        etKeterangan = (EditText) findViewById(R.id.bp_etKeterangan);
        btnOk = (Button) findViewById(R.id.bp_btnOk);
        btnDelete = (Button) findViewById(R.id.bp_btnDelete);
    }

    private void initListeners(){
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    private String getNama(){
        return etNama.getText().toString();
    }

    private String getTelp(){
        return etTelp.getText().toString();
    }

    private String getKeterangan(){
        return etKeterangan.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bp_btnOk:
                if (dialogBackListener!=null)
                    dialogBackListener.onDialogPositiveClick(getContext(), this);
                break;
            case R.id.bp_btnDelete:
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
     * Copies the three fields into currentBp and returns that same object, so in edit mode the Bp
     * passed to show(Bp) is changed in place rather than copied.
     */
    public Bp getBp(){
        Bp bp = currentBp;

        bp.setBpname(getNama());
        bp.setBpphone(getTelp());
        bp.setBpaddr(getKeterangan());

        return bp;
    }

    private void setBp(Bp p){
        currentBp = p;
        etNama.setText(p.getBpname());
        etTelp.setText(p.getBpphone());
        etKeterangan.setText(p.getBpaddr());
    }

    @Override
    public void show() {
        // super.show() must come first because the first show runs onCreate, which is where
        // btnDelete is found; before that the field is null.
        super.show();
        setState(STATE_ADDNEW);
        currentBp = new Bp();
        btnDelete.setVisibility(View.GONE);
    }

    public void show(Bp p){
        // The add-mode setup runs first and is then overwritten by edit state and the given
        // record, so these steps must stay in this order.
        show();
        setState(STATE_EDIT);
        setBp(p);
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        currentBp = null;
        etNama.setText("");
        // Add-mode show() never touches the fields, so these reset values are what the next add
        // starts with; the phone field starts as "0" rather than empty.
        etTelp.setText("0");
        etKeterangan.setText("");
    }


}

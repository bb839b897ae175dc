/*
 * Lets the user add, edit or delete a customer (Bp), using BpAddEditController's static state, set
 * by BpList, to know whether it is editing and which record. The initialize methods set the
 * layout, start the controller, prefill the fields in edit mode and attach the button listeners.
 * OK saves a new or updated Bp once name and phone are filled; Delete removes the record at once
 * when no sale uses it, and otherwise asks before deleting those sales as well. Every finishing
 * path starts BpList and closes this screen, and onDestroy ends the controller.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.BpAddEditController;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;

public class BpAddEdit extends BeeActivity implements View.OnClickListener {

    // ---Constant component---
    public static int STATE_ADDNEW;
    public static int STATE_EDIT = 1;

    // ---Variable---
    EditText etNama,etTelp,etKeterangan;
    Button btnOk,btnDelete;
    Bundle bundle;

    private int state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_bpaddedit);
        bundle = getIntent().getExtras();
    }

    @Override
    public void initializeComponents() {
        BpAddEditController.startController();

        etNama = (EditText)findViewById(R.id.bpaddedit_etNama);
        etTelp = (EditText)findViewById(R.id.bpaddedit_etTelp);
        etKeterangan = (EditText)findViewById(R.id.bpaddedit_etKeterangan);
        btnOk = (Button)findViewById(R.id.bpaddedit_btnOk);
        btnDelete = (Button)findViewById(R.id.bpaddedit_btnDelete);

        // In edit mode the fields come from the controller's Bp; the Keterangan field holds the
        // address value.
        if (BpAddEditController.isEdit()){
            etNama.setText(BpAddEditController.getBp().getBpname());
            etTelp.setText(BpAddEditController.getBp().getBpphone());
            etKeterangan.setText(BpAddEditController.getBp().getBpaddr());
        }
    }

    @Override
    public void initializeAdapters() {

    }

    @Override
    public void initializeListeners() {
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.bpaddedit_btnOk:
                if (isNoEmptyField()) {
                    // Builds a new Bp from the fields, putting the phone text into bpusrid too; in
                    // edit mode this new object goes to updateDataToDb, and the controller decides
                    // which stored record it replaces.
                    Bp bp = new Bp();
                    bp.setBpname(etNama.getText().toString());
                    bp.setBpphone(etTelp.getText().toString());
                    bp.setBpusrid(etTelp.getText().toString());
                    bp.setBpaddr(etKeterangan.getText().toString());

                    if (!BpAddEditController.isEdit()) {
                        BpAddEditController.saveNewBpToDb(bp);
                    }else {
                        BpAddEditController.updateDataToDb(bp);
                    }
                    // Opens a new BpList, which reloads the list in initializeAdapters, and
                    // finishes this screen so Back does not return to the form.
                    intent = new Intent(this, BpList.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bpaddedit_btnDelete:
                // Deletes without asking only when no sale refers to this customer; otherwise the
                // dialog below asks first.
                if (DBSpecificFactory.getSaleByBp(BpAddEditController.getBp()).size() == 0) {
                    BpAddEditController.deleteDataFromDb();
                    intent = new Intent(this, BpList.class);
                    startActivity(intent);
                    finish();
                }else{
                    BeeAlertDialog.showAlertDialog(this,
                            "Peringatan",
                            "Customer sudah digunakan pada transaksi, " +
                            "Jika ingin menghapus customer ini, maka transaksi yang menggunakan customer ini akan dihapus juga, " +
                            "Lanjutkan menghapus customer?",
                            "Lanjutkan",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the customer's sales before the customer itself, so
                                    // no remaining sale points to the deleted record.
                                    DBSpecificFactory.deleteSaleByBp(BpAddEditController.getBp());
                                    BpAddEditController.deleteDataFromDb();
                                    dialog.dismiss();
                                    Intent intent = new Intent(BpAddEdit.this,BpList.class);
                                    startActivity(intent);
                                    finish();

                                }
                            },
                            "Batal",
                            new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancel deletes nothing but still leaves the form and returns
                                    // to BpList.
                                    Intent intent = new Intent(BpAddEdit.this,BpList.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks name, then phone; the first empty field gets the error background and a toast, while
     * Keterangan may stay empty.
     */
    @SuppressLint("WrongConstant")
    private boolean isNoEmptyField() {
        if (etNama.getText().length() == 0){
            etNama.setBackgroundResource(R.drawable.edittext_error);
            Toast.makeText(this, "Nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
            return false;
        }else if (etTelp.getText().length() == 0) {
            etTelp.setBackgroundResource(R.drawable.edittext_error);
            Toast.makeText(this, "Nomer tidak boleh kosong", Toast.LENGTH_SHORT).show();
            return false;
        }else
            return true;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Runs on every exit, including after each finish above, so the controller state ends
        // together with this screen.
        BpAddEditController.endController();
    }
}

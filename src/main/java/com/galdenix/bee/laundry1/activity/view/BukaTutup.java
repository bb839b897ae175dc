/*
 * Shows the form for opening or closing a cash shift, filled from the holder returned by
 * BukaTutupController.getDH(). The holder's isAddNew flag sets the mode in initializeComponents,
 * and the click handler checks the same flag again. In opening mode the button saves at once. In
 * closing mode it first asks through DialogBukaTutup, and a positive answer may print a deposit
 * slip before saving. Every save calls BukaTutupController.saveShift with the holder's shift
 * number and the three amounts read from the fields, then posts a BukaTutupEvent and finishes; the
 * event carries false after opening and true after closing.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.BukaTutupController;
import com.galdenix.bee.laundry1.custom.view.BeeEditText;
import com.galdenix.bee.laundry1.dialog.AlertDialogBukaTutup;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.dialog.DialogBukaTutup;
import com.galdenix.bee.laundry1.dialog.listener.OnDialogBackListener;
import com.galdenix.bee.laundry1.event.BukaTutupEvent;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.BeeTextWatcherCurrency;

import org.greenrobot.eventbus.EventBus;

public class BukaTutup extends Activity implements View.OnClickListener {
    TextView tvShift,tvPemasukan,tvRpPemasukan,tvSaldoAkhir, tvRpSaldoAkhir;
    BeeEditText etModal,etPemasukan,etShift,etSaldoAkhir;
    Button btnBukaTutup;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeContentView();
        initializeComponents();
        initializeListeners();
        initializeAdapters();
    }

    public void initializeContentView() {
        setContentView(R.layout.activity_bukatutup);
    }

    public void initializeComponents() {
        tvShift = (TextView) findViewById(R.id.bukatutup_tvShift);
        tvPemasukan = (TextView) findViewById(R.id.bukatutup_tvPemasukan);
        tvRpPemasukan = (TextView) findViewById(R.id.bukatutup_tvRpPemasukan);
        tvSaldoAkhir = (TextView) findViewById(R.id.bukatutup_tvSaldoAkhir);
        tvRpSaldoAkhir = (TextView) findViewById(R.id.bukatutup_tvRpSaldoAkhir);
        etShift = (BeeEditText) findViewById(R.id.bukatutup_etShift);
        etModal = (BeeEditText) findViewById(R.id.bukatutup_etModal);
        etPemasukan = (BeeEditText) findViewById(R.id.bukatutup_etPemasukan);
        etSaldoAkhir = (BeeEditText) findViewById(R.id.bukatutup_etSaldoAkhir);
        btnBukaTutup = (Button) findViewById(R.id.bukatutup_btnBukaTutup);

        // Called before the getDH() reads below, which fill the fields and pick the mode.
        BukaTutupController.loadAllData();

        // The watchers are attached before the setText calls, so the initial amounts also pass
        // through them.
        etModal.addTextChangedListener(new BeeTextWatcherCurrency(etModal));
        etPemasukan.addTextChangedListener(new BeeTextWatcherCurrency(etPemasukan));
        etSaldoAkhir.addTextChangedListener(new BeeTextWatcherCurrency(etSaldoAkhir));

        etShift.setText(String.valueOf(BukaTutupController.getDH().getShift()));
        // The (int) casts drop any fraction, so a stored 1500.75 shows as 1500, and the save later
        // reads these fields, not the holder.
        etPemasukan.setText(String.valueOf((int)BukaTutupController.getDH().getTotIn()));
        etModal.setText(String.valueOf((int)BukaTutupController.getDH().getStartBal()));
        etSaldoAkhir.setText(String.valueOf((int)BukaTutupController.getDH().getEndBal()));

        // In opening mode the shift and income fields are locked; in closing mode all four are
        // locked and the button takes focus.
        if(BukaTutupController.getDH().isAddNew()){
            setViewsWhileBuka();
            btnBukaTutup.setText("Buka");
        }else{
            setViewsWhileTutup();
            btnBukaTutup.setText("Tutup");
            btnBukaTutup.requestFocus();
        }
    }
    public void initializeListeners() {
        btnBukaTutup.setOnClickListener(this);
    }
    public void initializeAdapters() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed only to be recreated, as on
        // rotation, so the controller is ended only when the screen really closes.
        if (isFinishing() == true){
            BukaTutupController.endController();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bukatutup_btnBukaTutup:{
                // The mode is read from the holder at click time, not from the button label.
                if(BukaTutupController.getDH().isAddNew()){
                    BukaTutupController.saveShift(BukaTutupController.getDH().getShift(),etModal.getTextAsDouble(),etPemasukan.getTextAsDouble(),etSaldoAkhir.getTextAsDouble());
                    EventBus.getDefault().post(new BukaTutupEvent(false));
                    finish();
                }else{
                    // Closing is not saved here; the save happens in TutupDialogBackListener once
                    // the dialog's positive button is pressed.
                    DialogBukaTutup.showDialogBukaTutup(this,new TutupDialogBackListener());
                }
            }break;
        }
    }

    @SuppressLint("WrongConstant")
    private void setViewsWhileBuka(){
        etShift.setEnabled(false);
        etPemasukan.setEnabled(false);
        tvPemasukan.setVisibility(View.INVISIBLE);
        etPemasukan.setVisibility(View.INVISIBLE);
        tvRpPemasukan.setVisibility(View.INVISIBLE);

        tvSaldoAkhir.setVisibility(View.INVISIBLE);
        tvRpSaldoAkhir.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void setViewsWhileTutup(){
        etShift.setEnabled(false);
        etPemasukan.setEnabled(false);
        etSaldoAkhir.setEnabled(false);
        etModal.setEnabled(false);

        etPemasukan.setVisibility(View.VISIBLE);
        etSaldoAkhir.setVisibility(View.VISIBLE);

        tvPemasukan.setVisibility(View.VISIBLE);
        tvRpPemasukan.setVisibility(View.VISIBLE);

        tvSaldoAkhir.setVisibility(View.VISIBLE);
        tvRpSaldoAkhir.setVisibility(View.VISIBLE);

    }

    /**
     * Handles the closing confirmation dialog; the positive handler casts the builder it gets to
     * AlertDialogBukaTutup to reach the slip checkbox.
     */
    class TutupDialogBackListener implements OnDialogBackListener {

        @Override
        public void onDialogPositiveClick(Activity activity, AlertDialog.Builder builder) {
            //HARUS CAST KE VIEWNYA
            AlertDialogBukaTutup alertDialogBukaTutup = (AlertDialogBukaTutup)builder;

            // With the slip box unchecked, all printer handling is skipped and the shift is saved
            // directly.
            if(alertDialogBukaTutup.getCbCtkSlipSetoran().isChecked()){
                // A printer counts as available if either BeePrinterHandler or PrinterFactory
                // reports a connection; the user is asked only when both say no.
                if(!BeePrinterHandler.getInstance().isPrinterConnected() && !PrinterFactory.isConnected()){
                    // The first listener only opens PrinterMenu, so nothing is saved and this
                    // activity stays open; the second closes the shift without printing.
                    BeeAlertDialog.showAlertDialogPrinter(BukaTutup.this, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(BukaTutup.this, PrinterMenu.class);
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BukaTutupController.saveShift(BukaTutupController.getDH().getShift(),etModal.getTextAsDouble(),etPemasukan.getTextAsDouble(),etSaldoAkhir.getTextAsDouble());
                            EventBus.getDefault().post(new BukaTutupEvent(true));
                            finish();
                        }
                    });
                }else{
                    BukaTutupController.printSetoran(activity);
                    BukaTutupController.saveShift(BukaTutupController.getDH().getShift(),etModal.getTextAsDouble(),etPemasukan.getTextAsDouble(),etSaldoAkhir.getTextAsDouble());
                    EventBus.getDefault().post(new BukaTutupEvent(true));
                    finish();
                }
            }else{
                BukaTutupController.saveShift(BukaTutupController.getDH().getShift(),etModal.getTextAsDouble(),etPemasukan.getTextAsDouble(),etSaldoAkhir.getTextAsDouble());
                EventBus.getDefault().post(new BukaTutupEvent(true));
                finish();
            }

        }

        @Override
        public void onDialogNegativeClick(Activity activity, AlertDialog.Builder builder) {
            builder.create().dismiss();
        }

        @Override
        public void onDialogNeutralClick(Activity activity, AlertDialog.Builder builder) {

        }

        @Override
        public void onDialogCancel(Activity activity, AlertDialog.Builder builder) {
            builder.create().dismiss();
        }
    }
}

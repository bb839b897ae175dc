/*
 * Takes cash payment for the invoice held by LaundryController. The total is shown on load and
 * passed to the quick-amount grid, whose buttons use this activity as their click listener and
 * fill the cash field from their tags. Every change to the cash field recomputes the change shown
 * below. Pressing OK with enough cash saves the invoice and prints it with cash and change. It
 * then offers a follow-up copy, and confirming that prints a duplicate and posts an
 * ItemResetEvent. Without a connected printer, the user can open PrinterMenu or go on without
 * printing.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.SmartButtonsGridViewAdapter;
import com.galdenix.bee.laundry1.activity.controller.LaundryController;
import com.galdenix.bee.laundry1.custom.view.BeeEditTextCurrency;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.event.ItemResetEvent;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;
import com.galdenix.bee.laundry1.util.BeePrintInvoice;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.BeeUtilities;
import com.galdenix.bee.laundry1.util.ConnectionUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Checkout extends BeeActivity implements View.OnClickListener{
    TextView tvTotal,tvKembali;
    BeeEditTextCurrency etTunai, etVoucher;
    Button btnOK;
    GridView gvSmartButton;
    SmartButtonsGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaundryController.saveActivity(this);

        // tvTotal is assigned only in initializeComponents, so loadData must run after that
        // method.
        loadData();
    }

    @Override
    protected void onResume() {
        // Runs the printer check each time the screen resumes, including on return from
        // PrinterMenu.
        ConnectionUtils.PrinterDiagnose(this);
        super.onResume();
    }

    private void loadData(){
        tvTotal.setText("Rp "+ BeeUtilities.formatCurrency(new BigDecimal(LaundryController.getInvoiceDH().getTotPrice())));
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_checkout);
    }

    @Override
    public void initializeComponents() {
        tvTotal = (TextView) findViewById(R.id.checkout_tvTotal);
        tvKembali = (TextView) findViewById(R.id.checkout_tvKembali);
        etTunai = (BeeEditTextCurrency) findViewById(R.id.checkout_etTunai);
        etVoucher = (BeeEditTextCurrency) findViewById(R.id.checkout_etVoucher);
        btnOK = (Button) findViewById(R.id.checkout_btnOk);
        gvSmartButton = (GridView) findViewById(R.id.checkout_gvSmartButton);
        etTunai.addTextChangedListener(new ChangeTextWatcher());

    }

    @Override
    public void initializeListeners() {
        btnOK.setOnClickListener(this);
    }

    @Override
    public void initializeAdapters() {
        // The total is rounded and passed through a String to Integer.valueOf, so 42500.6 becomes
        // 42501; a total beyond the int range would make Integer.valueOf throw.
        adapter = new SmartButtonsGridViewAdapter(this,Integer.valueOf(String.valueOf(Math.round(LaundryController.getInvoiceDH().getTotPrice()))),this);
        gvSmartButton.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.checkout_btnOk:{
                // Compared as doubles; cash exactly equal to the total passes and gives zero
                // change.
                if(etTunai.getTextAsDouble() >= LaundryController.getInvoiceDH().getTotPrice()){
                    Log.i("Check Printer", BeePrinterHandler.getInstance().isPrinterConnected()+"");

                    if(BeePrinterHandler.getInstance().isPrinterConnected() == true  || PrinterFactory.isConnected() == true){
                        // Disabled before saving so a second tap cannot save and print the same
                        // invoice again; nothing here re-enables it.
                        btnOK.setEnabled(false);
                        LaundryController.saveDataToDB(true);
                        // Change is cash minus total, so 50000 paid on 42500 prints 7500.
                        BeePrintInvoice.printInvoiceWithPayment(Checkout.this,LaundryController.getInvoiceDH().getSale(),LaundryController.getInvoiceDH().getInvoiceItems(),etTunai.getTextAsDouble(),etTunai.getTextAsDouble()-LaundryController.getInvoiceDH().getTotPrice());
                        BeeAlertDialog.showAlertDialogPositiveButton(this,"Print Nota Lanjutan","Tekan OK untuk mencetak nota lanjutan","OK",new DuplicatePrintClickListener());
                    }else{
                        // The first button only opens PrinterMenu and leaves the payment unsaved;
                        // the second runs the same save, print and prompt as the connected branch.
                        BeeAlertDialog.showAlertDialogPrinter(this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Checkout.this,PrinterMenu.class);
                                startActivity(intent);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                btnOK.setEnabled(false);
                                LaundryController.saveDataToDB(true);
                                BeePrintInvoice.printInvoiceWithPayment(Checkout.this,LaundryController.getInvoiceDH().getSale(),LaundryController.getInvoiceDH().getInvoiceItems(),etTunai.getTextAsDouble(),etTunai.getTextAsDouble()-LaundryController.getInvoiceDH().getTotPrice());
                                BeeAlertDialog.showAlertDialogPositiveButton(Checkout.this,"Print Nota Lanjutan","Tekan OK untuk mencetak nota lanjutan","OK",new DuplicatePrintClickListener());
                            }
                        });
                    }

                }else{
                    Toast.makeText(this, "Pembayaran tidak mencukupi", Toast.LENGTH_SHORT).show();
                }
            }break;
            default:{
                // Any other view clicked with this listener, meaning the smart buttons from the
                // adapter, must carry a String tag; the tag becomes the cash amount and triggers
                // ChangeTextWatcher.
                etTunai.setText((String)v.getTag());
            }
        }
    }

    class ChangeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text leaves the previous change on screen; 40000 cash on a 42500 total
            // computes a change of -2500.
            if(!s.toString().equals("")){
                tvKembali.setText("Rp "+BeeUtilities.formatCurrency(new BigDecimal((etTunai.getTextAsDouble() - LaundryController.getInvoiceDH().getTotPrice()))));
            }
        }
    }

    class DuplicatePrintClickListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BeePrintInvoice.printDuplicate(Checkout.this,LaundryController.getInvoiceDH().getSale());
            // Posted only from this listener, so the item reset follows the duplicate print.
            EventBus.getDefault().post(new ItemResetEvent());
        }
    }
}

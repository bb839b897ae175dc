/*
 * Checkout screen for the sale held in ProgressController's shared data holder. It shows the sale
 * total and lets the user type or pick a cash amount, then shows the change as the amount changes.
 * On OK it marks the sale paid, saves it with the FLAG_DIAMBIL flag, prints when a printer is
 * connected, refreshes the shared progress adapter and closes. Every value is read through
 * ProgressController.getProgressDH().getSale(), so a sale must be set there before this screen
 * starts. The smart-button adapter and the OK button both report to this activity's onClick, which
 * tells them apart by view id.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.SmartButtonsGridViewAdapter;
import com.galdenix.bee.laundry1.activity.controller.ProgressController;
import com.galdenix.bee.laundry1.custom.view.BeeEditTextCurrency;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;
import com.galdenix.bee.laundry1.util.BeePrintInvoice;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.BeeUtilities;
import com.galdenix.bee.laundry1.util.ConnectionUtils;

import java.math.BigDecimal;

public class ProgressCheckout extends BeeActivity
        implements View.OnClickListener {

    TextView tvTotal;
    TextView tvKembali;
    Button btnOK;
    BeeEditTextCurrency etTunai, etVoucher;
    GridView gvSmartButton;

    SmartButtonsGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    /**
     * Needs tvTotal to be bound before it runs. The double total is wrapped in a BigDecimal only
     * to format it after the "Rp " label.
     */
    private void loadData() {
        tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new
                BigDecimal(ProgressController.getProgressDH().getSale().getTotal())));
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

        // Recomputes the change after every edit of the cash field, including the setText done
        // when a smart button is tapped.
        etTunai.addTextChangedListener(new AmountChangeWatcher());
    }

    @Override
    public void initializeListeners() {
        btnOK.setOnClickListener(this);
    }

    @Override
    public void initializeAdapters() {

        // The adapter gets the total rounded to a whole number, so 45000.6 becomes 45001. The long
        // goes through a String into Integer.valueOf, which throws NumberFormatException if the
        // rounded total is beyond int range. This activity is also passed in as the click
        // listener.
        adapter = new SmartButtonsGridViewAdapter(
                this,
                Integer.valueOf(String.valueOf(
                		Math.round(ProgressController.getProgressDH().getSale().getTotal()))), this);

        gvSmartButton.setAdapter(adapter);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Any clicked view other than OK is taken as a smart button whose String tag holds an
        // amount. Putting that amount in the cash field triggers AmountChangeWatcher.
        if (v.getId() != R.id.checkout_btnOk) {
            etTunai.setText((String) v.getTag());
        } else {
            // Only a strictly smaller amount is rejected with a toast and nothing saved; an amount
            // equal to the total passes.
            if (etTunai.getTextAsDouble() < ProgressController.getProgressDH().getSale().getTotal()) {
                Toast.makeText(this, "Pembayaran tidak mencukupi", Toast.LENGTH_SHORT).show();
            } else {
                // A connection reported by either the handler or the factory counts as a printer.
                // OK is disabled first so a second tap cannot save and print the same sale twice.
                // For example, a total of 45000 with cash of 50000 prints with paid 50000 and
                // change 5000.
                if (BeePrinterHandler.getInstance().isPrinterConnected() ||
                        PrinterFactory.isConnected()) {

                    btnOK.setEnabled(false);

                    ProgressController.getProgressDH().getSale().setIsPaid(true);
                    ProgressController.saveSaleDiambil(ProgressController.getProgressDH().getSale(),
                            (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_DIAMBIL));
                    BeePrintInvoice.printInvoiceWithPayment(
                            this,
                            ProgressController.getProgressDH().getSale(),
                            ProgressController.getInvoiceItems(),
                            etTunai.getTextAsDouble(),
                            etTunai.getTextAsDouble() - ProgressController.getProgressDH().getSale().getTotal());

                    // Runs after the save, so the shared progress list is refreshed against the
                    // stored sale before this screen closes.
                    ProgressController.refreshActiveProgressAdapter();

                    finish();

                } else {
                    // With no printer, the first button opens PrinterMenu and leaves this screen
                    // open, the sale still unpaid. The second button saves and closes without
                    // printing.
                    BeeAlertDialog.showAlertDialogPrinter(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ProgressCheckout.this.startActivity(new Intent(ProgressCheckout.this, PrinterMenu.class));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            btnOK.setEnabled(false);

                            ProgressController.getProgressDH().getSale().setIsPaid(true);
                            ProgressController.saveSaleDiambil(ProgressController.getProgressDH().getSale(),
                                    (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_DIAMBIL));
                            ProgressController.refreshActiveProgressAdapter();
                            finish();
                        }
                    });
                }
            }
        }
    }


    @Override
    protected void onResume() {

        // Runs on every resume, before the superclass resume, including the return from
        // PrinterMenu when it was opened from the no-printer dialog.
        ConnectionUtils.PrinterDiagnose(this);

        super.onResume();
    }

    class AmountChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Change is cash minus total, so it reads negative while the typed amount is below the
            // total; for example, 40000 against 45000 gives minus 5000.
            tvKembali.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(etTunai.getTextAsDouble() -
                            ProgressController.getProgressDH().getSale().getTotal())));
        }
    }

}

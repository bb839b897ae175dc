/*
 * Shows the sales in a chosen date period and lets one of them be reprinted. The start and end
 * buttons open date pickers. Their callbacks write the picked date into the holder returned by
 * LaporanController.getDH, reload the sales list through setSales and relabel the button. Clicking
 * a sale stores its position, loads its invoice lines into the detail list and enables printing.
 * print then reads that same position back from the holder.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.GeneralAdapter;
import com.galdenix.bee.laundry1.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry1.activity.controller.LaporanController;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;
import com.galdenix.bee.laundry1.util.BeePrintInvoice;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.BeeUtilities;
import com.galdenix.bee.laundry1.util.ConnectionUtils;

import java.util.Calendar;

public class LaporanPenj extends BeeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView lvGeneral, lvDetail;
    Button btnStartPeriod, btnEndPeriod, btnPrintNota;
    TextView tvTotalGeneral, tvTotalDetail;
    GeneralAdapter lvGeneralAdapter;
    InvoiceAdapter lvDetailAdapter;
    /**
     * Request codes passed to showDialog and matched again in onCreateDialog, so the two values
     * must stay distinct.
     */
    private final int DIALOGID_END = 1, DIALOGID_START = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPeriod writes to both period buttons, so they must already be bound by
        // initializeComponents when this runs. The labels show the period the holder already has.
        setPeriod();
    }

    @Override
    protected void onResume() {
        ConnectionUtils.PrinterDiagnose(this);
        super.onResume();
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_laporanpenj);
    }

    @Override
    public void initializeComponents() {

        btnStartPeriod = (Button) findViewById(R.id.laporanpenj_btnStartPeriod);
        btnEndPeriod = (Button) findViewById(R.id.laporanpenj_btnEndPeriod);
        btnPrintNota = (Button) findViewById(R.id.laporanpenj_btnPrintNota);

        tvTotalGeneral = (TextView) findViewById(R.id.laporanpenj_tvTotalGeneral);
        tvTotalDetail = (TextView) findViewById(R.id.laporanpenj_tvTotalDetails);

        lvGeneral = (ListView) findViewById(R.id.laporanpenj_lvGeneral);
        lvDetail = (ListView) findViewById(R.id.laporanpenj_lvDetail);

        // Printing stays off until a sale row is clicked, because print indexes the sales list
        // with the stored sale position.
        btnPrintNota.setEnabled(false);
    }

    @Override
    public void initializeListeners() {
        btnStartPeriod.setOnClickListener(this);
        btnEndPeriod.setOnClickListener(this);
        btnPrintNota.setOnClickListener(this);

        lvGeneral.setOnItemClickListener(this);

    }

    @Override
    public void initializeAdapters() {
        // setSales runs before getListSales is read, so the general adapter is built on the list
        // that call leaves in the holder.
        LaporanController.setSales();
        lvGeneralAdapter = new GeneralAdapter(this, LaporanController.getDH().getListSales());
        lvDetailAdapter = new InvoiceAdapter(this, LaporanController.getDH().getInvoiceItems());
        lvGeneral.setAdapter(lvGeneralAdapter);
        lvDetail.setAdapter(lvDetailAdapter);
    }

    private void setPeriod() {
        btnStartPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getStartPeriode()));
        btnEndPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getEndPeriode()));
    }

    /*
     * Creates the date picker dialogs for the start and end of the period.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Each picker opens on the year, month and day the holder has stored for that end of the
        // period. Any other id falls through to null.
        switch (id) {
            case DIALOGID_START:
                return new DatePickerDialog(this, new StartDateListener(), LaporanController.getDH().getStartY(), LaporanController
                        .getDH().getStartM(), LaporanController.getDH().getStartD());
            case DIALOGID_END:
                return new DatePickerDialog(this, new EndDateListener(), LaporanController.getDH().getEndY(), LaporanController.getDH()
                        .getEndM(), LaporanController.getDH().getEndD());
        }
        return null;
    }

    /*
     * Inner class for dialog callback. Registers the information from datepicker to DH.
     */
    class StartDateListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker's month is zero-based (March arrives as 2) and is stored unchanged, both
            // in the separate fields and through setStartPeriod. The period is updated before
            // refreshGeneral, so the reload runs with the new start in place. The label is then
            // read back from the holder.
            LaporanController.getDH().setStartY(year);
            LaporanController.getDH().setStartM(monthOfYear);
            LaporanController.getDH().setStartD(dayOfMonth);
            LaporanController.getDH().setStartPeriod(dayOfMonth, monthOfYear, year);
            refreshGeneral();
            btnStartPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getStartPeriode()));
        }

    }

    /**
     * Same steps as StartDateListener, applied to the end of the period.
     */
    class EndDateListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            LaporanController.getDH().setEndY(year);
            LaporanController.getDH().setEndM(monthOfYear);
            LaporanController.getDH().setEndD(dayOfMonth);
            LaporanController.getDH().setEndPeriod(dayOfMonth, monthOfYear, year);
            refreshGeneral();
            btnEndPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getEndPeriode()));
        }
    }

    /*
     * Reload the sales list for the selected period
     */
    private void refreshGeneral() {
        // setSales must run first; the adapter is then given the new list, with no row selected.
        LaporanController.setSales();
        lvGeneralAdapter.setSales(LaporanController.getDH().getListSales());
        lvGeneralAdapter.setSelectedPosition(-1);
        // The reload clears the selection, so printing is switched off until a row of the new list
        // is clicked and the stored position is set again.
        btnPrintNota.setEnabled(false);
        lvGeneralAdapter.notifyDataSetChanged();
    }

    private void refreshInvoice() {
        // Called from onItemClick right after setSaleds, so the detail list shows whatever invoice
        // items the holder has after that call.
        lvDetailAdapter.setInvoiceItems(LaporanController.getDH().getInvoiceItems());
        lvDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laporanpenj_btnEndPeriod:
                showDialog(DIALOGID_END);
                break;
            case R.id.laporanpenj_btnPrintNota:
                // Prints at once when either the handler or the factory reports a connection.
                // Otherwise the alert's first listener opens PrinterMenu and its second prints
                // anyway.
                if (BeePrinterHandler.getInstance().isPrinterConnected() || PrinterFactory.isConnected()) { // kalo koneksi lgsg print
                    print();
                } else {
                    BeeAlertDialog.showAlertDialogPrinter(this, new DialogInterface.OnClickListener() { // kalo gagal koneksi
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(LaporanPenj.this, PrinterMenu.class));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    print();
                                }
                            });
                }
                break;
            case R.id.laporanpenj_btnStartPeriod:
                showDialog(DIALOGID_START);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LaporanController is reached only through static calls, so its state outlives this
        // screen. reset is called here when the screen goes away.
        LaporanController.reset();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored for print, and setSaleds is given the clicked sale before
        // refreshInvoice reads the items. The weight label is read from getActiveSale after that.
        // Marking the row selected and redrawing lets the adapter draw the choice.
        btnPrintNota.setEnabled(true);
        LaporanController.getDH().setSalePos(position);
        LaporanController.setSaleds((Sale) lvGeneralAdapter.getItem(position));
        refreshInvoice();
        tvTotalDetail.setText("Kg " + LaporanController.getDH().getActiveSale().getBerat());
        lvGeneralAdapter.setSelectedPosition(position);
        lvGeneralAdapter.notifyDataSetChanged();
    }

    private void print() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(LaporanController.getDH().getListSales().get(LaporanController.getDH().getSalePos()).getSaledatein());
        // Because the button is enabled only by a row click since the last reload, getSalePos
        // points at a row of the current list.
        BeePrintInvoice.printInvoiceWithPayment(LaporanPenj.this,
                LaporanController.getDH().getListSales().get(LaporanController.getDH().getSalePos()),
                LaporanController.getDH().getInvoiceItems(), 0, 0);
    }
}

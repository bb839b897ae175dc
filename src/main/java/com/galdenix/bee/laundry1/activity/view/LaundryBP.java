/*
 * Picks the customer for a laundry sale, either an existing one found by user id or a new one
 * typed in, then saves and prints the sale or hands it to Checkout. Two radio buttons switch
 * between an old-customer mode, where a Hp/Nama spinner steers autocomplete over stored customers,
 * and a new-customer mode showing the name, address and phone rows. Both pay buttons call
 * cekNewBp, which places the customer in LaundryBpController's holder and sets continueSave. Only
 * while continueSave is true do that customer and the current time go onto the sale held by
 * LaundryController.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.LaundryBpController;
import com.galdenix.bee.laundry1.activity.controller.LaundryController;
import com.galdenix.bee.laundry1.db.dao.BpDAO;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.event.ItemResetEvent;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;
import com.galdenix.bee.laundry1.util.BeePrintInvoice;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.ConnectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LaundryBP extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RadioButton rbOldCust, rbNewCust;
    TableRow trID, trNama, trAlamat, trHP, trHPAsID;
    EditText etNama, etAlamat;
    AutoCompleteTextView etHP;
    Button btnPayLater, btnPayNow;
    Spinner spFilter;
    TextView tvHp;
    ArrayAdapter<String> adNoHp;
    /**
     * Result of the latest cekNewBp. Callers read it right after the call, since cekNewBp resets
     * it to true on entry.
     */
    boolean continueSave = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Suggestions have the form "id - name", so cutting at the first space keeps only the id:
        // "abc - some name" becomes "abc". That id is what cekNewBp looks up for an old customer,
        // even under the Nama filter.
        String str = etHP.getAdapter().getItem(position).toString();
        String txt = TextUtils.substring(str, 0, str.indexOf(' '));
        etHP.setText(txt);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laundrybp);
        LaundryController.saveActivity(this);
        initViews();
        initListeners();
        initSpinner();
        // initSpinner must run before this point, because oldMemberSetup sets the spinner
        // selection. setChecked notifies its listener only on a change, so oldMemberSetup is also
        // called directly in case the button starts checked.
        rbOldCust.setChecked(true);
        oldMemberSetup();
    }

    @Override
    protected void onResume() {
        ConnectionUtils.PrinterDiagnose(this);
        super.onResume();
    }

    private void initViews() {
        rbOldCust = (RadioButton) findViewById(R.id.laundrybp_rbOldCust);
        rbNewCust = (RadioButton) findViewById(R.id.laundrybp_rbNewCust);
        trID = (TableRow) findViewById(R.id.laundrybp_trID);
        trNama = (TableRow) findViewById(R.id.laundrybp_trNama);
        trAlamat = (TableRow) findViewById(R.id.laundrybp_trAlamat);
        trHP = (TableRow) findViewById(R.id.laundrybp_trHP);
        trHPAsID = (TableRow) findViewById(R.id.laundrybp_trHPAsID);
        etNama = (EditText) findViewById(R.id.laundrybp_etNewCustNama);
        etAlamat = (EditText) findViewById(R.id.laundrybp_etNewCustAlamat);
        etHP = (AutoCompleteTextView) findViewById(R.id.laundrybp_etNewCustHP);
        btnPayLater = (Button) findViewById(R.id.laundrybp_btnPayLater);
        btnPayNow = (Button) findViewById(R.id.laundrybp_btnPayNow);
        spFilter = (Spinner) findViewById(R.id.laundrybp_spFilter);
        tvHp = (TextView) findViewById(R.id.laundrybp_tvHp);
    }

    private void initSpinner() {
        List<String> list = new ArrayList<String>();
        list.add("Hp");
        list.add("Nama");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spFilter.setAdapter(dataAdapter);
    }

    private void initListeners() {
        rbOldCust.setOnCheckedChangeListener(new OldCustomerCheckListener());
        rbNewCust.setOnCheckedChangeListener(new NewCustomerCheckListener());
        btnPayLater.setOnClickListener(this);
        btnPayNow.setOnClickListener(this);
        // The suggestion list is built once here, so a customer added through the new-customer
        // path is missing from it until the activity is created again.
        etHP.setAdapter(getNoHpAdapter(this));

        etHP.setOnItemClickListener(this);
    }

    class OldCustomerCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                oldMemberSetup();
            } else {
                newMemberSetup();
            }
        }

    }

    class NewCustomerCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                newMemberSetup();
            } else {
                oldMemberSetup();
            }
        }

    }

    /**
     * Hides the new-customer rows, shows the filter spinner and requires 7 typed characters before
     * suggestions appear. The spinner goes back to "Hp", and a fresh FilterSpinnerListener
     * replaces any earlier one.
     */
    private void oldMemberSetup() {
        disableAllChildOf(trNama);
        disableAllChildOf(trAlamat);
        disableAllChildOf(trHP);
        disableAllChildOf(trHPAsID);
        spFilter.setVisibility(View.VISIBLE);
        tvHp.setVisibility(View.GONE);
        etHP.setThreshold(7);

        spFilter.setSelection(0);
        spFilter.setOnItemSelectedListener(new FilterSpinnerListener());

    }

    private void newMemberSetup() {
        enableAllChildOf(trNama);
        enableAllChildOf(trAlamat);
        enableAllChildOf(trHP);
        enableAllChildOf(trHPAsID);
        spFilter.setVisibility(View.GONE);
        tvHp.setVisibility(View.VISIBLE);
        // Under the "Nama" filter the field holds a name search, so it is cleared; a number typed
        // under "Hp" is kept for the new customer. A threshold of 200 keeps suggestions closed for
        // phone-length input.
        if (!spFilter.getSelectedItem().toString().equals("Hp")) {
            etHP.setText("");
        }
        etHP.setInputType(InputType.TYPE_CLASS_PHONE);
        etHP.setThreshold(200);
    }

    /**
     * Hides every direct child of the row, leaving the row itself as it is; enableAllChildOf makes
     * each child visible again.
     */
    @SuppressLint("WrongConstant")
    private void disableAllChildOf(TableRow tr) {
        for (int i = 0; i < tr.getChildCount(); i++) {
            // INVISIBLE rather than GONE, so the children keep their space in the row.
            tr.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    private void enableAllChildOf(TableRow tr) {
        for (int i = 0; i < tr.getChildCount(); i++) {
            tr.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons need a non-blank phone field; otherwise only a toast asking for the number
        // is shown.
        if (etHP.getText().toString().trim().length() != 0) {
            switch (v.getId()) {
                case R.id.laundrybp_btnPayLater:
                    // With a printer connected, the sale is saved with saveDataToDB(false) and
                    // printed, then a dialog offers a duplicate. setBp must follow cekNewBp, since
                    // that call puts the typed or looked-up customer in the holder.
                    if (BeePrinterHandler.getInstance().isPrinterConnected() || PrinterFactory.isConnected()) { // kalo koneksi lgsg print
                        cekNewBp();
                        if (continueSave) {
                            LaundryController.getInvoiceDH().getSale().setBp(LaundryBpController.getDH().getBp());
                            LaundryController.getInvoiceDH().getSale().setSaledatein(Calendar.getInstance().getTimeInMillis());
                            LaundryController.saveDataToDB(false);
                            BeePrintInvoice.printInvoiceOnly(LaundryBP.this, LaundryController.getInvoiceDH().getSale(),
                                    LaundryController.getInvoiceDH().getInvoiceItems());
                            // Duplicate print confirmation
                            BeeAlertDialog.showAlertDialogPositiveButton(this, "Print Nota Lanjutan", "Tekan OK untuk mencetak nota lanjutan", "OK",
                                    new DuplicatePrintListener());
                        }
                    } else {
                        BeeAlertDialog.showAlertDialogPrinter(this, new DialogInterface.OnClickListener() { // kalo gagal koneksi
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(LaundryBP.this, PrinterMenu.class));
                                    }
                                },
                                new DialogInterface.OnClickListener() { // klo brhsl tetep mw mlaju
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cekNewBp();
                                        if (continueSave) {
                                            LaundryController.getInvoiceDH().getSale().setBp(LaundryBpController.getDH().getBp());
                                            LaundryController.getInvoiceDH().getSale().setSaledatein(Calendar.getInstance().getTimeInMillis());
                                            LaundryController.saveDataToDB(false);
                                            Toast.makeText(LaundryBP.this, "Data sudah tersimpan", Toast.LENGTH_LONG).show();
                                            EventBus.getDefault().post(new ItemResetEvent());
                                            finish();
                                        }
                                    }
                                });
                    }

                    break;
                case R.id.laundrybp_btnPayNow:
                    // Pay now attaches the customer and date-in but does not save; the sale is
                    // left for Checkout.
                    cekNewBp();
                    if (continueSave) {
                        LaundryController.getInvoiceDH().getSale().setBp(LaundryBpController.getDH().getBp());
                        LaundryController.getInvoiceDH().getSale().setSaledatein(Calendar.getInstance().getTimeInMillis());
                        startActivity(new Intent(this, Checkout.class));
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "Masukkan no HP Terlebih dahulu", Toast.LENGTH_SHORT).show();
        }
    }

    private ArrayAdapter<String> getNoHpAdapter(Context context) {

        String[] nama;
        // Each stored customer becomes one "usrid - name" entry. An empty table gives an empty
        // array and so no suggestions.
        List listNama = new BpDAO().getAllData();
        nama = new String[listNama.size()];

        if (!listNama.isEmpty()) {
            for (int i = 0; i < listNama.size(); i++) {
                nama[i] = ((Bp) listNama.get(i)).getBpusrid() + " - " + ((Bp) listNama.get(i)).getBpname();
            }
        }

        return new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, nama);
    }

    private void cekNewBp() {
        continueSave = true;
        // The phone text fills both the user id and the phone, so a new customer's id is its phone
        // number. The old-customer branch below replaces this candidate with the stored record.
        Bp tempBp = new Bp();
        tempBp.setBpusrid(etHP.getText().toString());
        tempBp.setBpaddr(etAlamat.getText().toString());
        tempBp.setBpname(etNama.getText().toString());
        tempBp.setBpphone(etHP.getText().toString());
        LaundryBpController.getDH().setBp(tempBp);
        // A new customer is saved only after isNoEmptyFields passes. A false result from
        // saveNewBpToDB is reported as the number being already registered.
        if (rbNewCust.isChecked()) {
            continueSave = isNoEmptyFields();
            if (continueSave) {
                if (LaundryBpController.saveNewBpToDB(LaundryBpController.getDH().getBp())) {
                    continueSave = true;
                } else {
                    Toast.makeText(LaundryBP.this, "No HP sudah terdaftar", Toast.LENGTH_SHORT).show();
                    continueSave = false;
                }
            }
        } if (rbOldCust.isChecked()) {
            tempBp = (Bp) DBSpecificFactory.getDataByUsrId(tempBp.getBpusrid());
            if (tempBp != null) {
                continueSave = true;
                LaundryBpController.getDH().setBp(tempBp);
            } else {
                Toast.makeText(this, "No HP tidak terdaftar", Toast.LENGTH_SHORT).show();
                continueSave = false;
            }
        }
    }

    private boolean isNoEmptyFields() {
        // Name and phone must both be non-blank, while the address may be empty. Each missing
        // field shows its own toast, so both toasts can appear.
        boolean filled = false;
        if (etNama.getText().toString().trim().length() != 0) {
            filled = true;
        } else {
            filled = false;
            Toast.makeText(this, "Harap isi nama terlebih dahulu", Toast.LENGTH_SHORT).show();
        }
        if (etHP.getText().toString().trim().length() == 0) {
            filled = false;
            Toast.makeText(this, "Harap isi no hp terlebih dahulu", Toast.LENGTH_SHORT).show();
        }
        return filled;
    }

    class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Acts only in old-customer mode. Suggestions start after 7 characters for a number
            // and 3 for a name. The field is cleared because its text belongs to the other kind of
            // search.
            if (rbOldCust.isChecked()) {
                String selected = parent.getSelectedItem().toString();
                if (selected.equals("Hp")) {
                    etHP.setInputType(InputType.TYPE_CLASS_PHONE);
                    etHP.setThreshold(7);
                    etHP.setText("");
                }

                if (selected.equals("Nama")) {
                    etHP.setInputType(InputType.TYPE_CLASS_TEXT);
                    etHP.setThreshold(3);
                    etHP.setText("");
                }
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    class DuplicatePrintListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // In the connected pay-later path, this is the only place ItemResetEvent is posted.
            BeePrintInvoice.printDuplicate(LaundryBP.this, LaundryController.getInvoiceDH().getSale());
            EventBus.getDefault().post(new ItemResetEvent());
        }
    }

}

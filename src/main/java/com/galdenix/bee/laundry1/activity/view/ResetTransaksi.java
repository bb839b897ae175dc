/*
 * Admin screen for deleting stored data. One radio group picks all data or transactions only, and
 * a second picks all transactions or a date range bounded by two calendars. The calendars start at
 * yesterday 00:00 and yesterday 23:59 and are shown on the two date buttons. They are changed
 * through date-picker dialogs opened with showDialog and built in onCreateDialog. Save reads the
 * radio buttons and passes the choice to ResetTransaksiController, with both calendars for a date
 * range. When MainController.isKasirBuka() is false, Save and the reset choices are disabled.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.MainController;
import com.galdenix.bee.laundry1.activity.controller.ResetTransaksiController;
import com.galdenix.bee.laundry1.security.AdminCheck;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.util.Calendar;

public class ResetTransaksi extends Activity
        implements View.OnClickListener {

    LinearLayout llTglSpesifik;
    RadioGroup rgAll, rgTimeRangeGroup;
    RadioButton rbResetAllData, rbResetTransaksi, rbResetAllTransaction, rbResetTransactionByDate;
    Button btnCancel, btnSave, btnTglAwal, btnTglAkhir;

    Calendar calendarAwal, calendarAkhir;

    /**
     * Dialog ids shared by showDialog and onCreateDialog; they only need to differ from each
     * other.
     */
    final int DATEPICK_AKHIR = 367;
    final int DATEPICK_AWAL = 763;
    /**
     * These seed the first display of each picker. The listeners update the calendars but not
     * these ints.
     */
    int yearAwal, monthAwal, dayAwal, yearAkhir, monthAkhir, dayAkhir;

    private DatePickerDialog.OnDateSetListener datePickerAkhirListener = new EndDateSetListener();
    private DatePickerDialog.OnDateSetListener datePickerAwalListener = new StartDateSetListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resettransaksi);
        initializeDate();
        initializeViews();
        AdminCheck.checkIsAdmin(this);
    }

    @SuppressLint("WrongConstant")
    void initializeDate() {
        calendarAwal = Calendar.getInstance();
        calendarAkhir = Calendar.getInstance();

        // Both default dates start at yesterday
        calendarAwal.set(Calendar.DAY_OF_MONTH, calendarAwal.get(Calendar.DAY_OF_MONTH) - 1);
        calendarAwal.set(Calendar.HOUR_OF_DAY, 0);
        calendarAwal.set(Calendar.MINUTE, 0);

        // Calendar is lenient by default, so subtracting a day rolls back across months: on 1
        // March the day becomes 0, which resolves to the last day of February.
        calendarAkhir.set(Calendar.DAY_OF_MONTH, calendarAkhir.get(Calendar.DAY_OF_MONTH) - 1);
        calendarAkhir.set(Calendar.HOUR_OF_DAY, 23);
        calendarAkhir.set(Calendar.MINUTE, 59);

        // Read back after the sets, so any month or year rollover caused by the day change is
        // already applied.
        yearAwal = calendarAwal.get(Calendar.YEAR);
        monthAwal = calendarAwal.get(Calendar.MONTH);
        dayAwal = calendarAwal.get(Calendar.DAY_OF_MONTH);
        yearAkhir = calendarAkhir.get(Calendar.YEAR);
        monthAkhir = calendarAkhir.get(Calendar.MONTH);
        dayAkhir = calendarAkhir.get(Calendar.DAY_OF_MONTH);

    }

    void initializeViews() {

        llTglSpesifik = (LinearLayout) findViewById(R.id.resettransaksi_llTglSpesifik);

        rgAll = (RadioGroup) findViewById(R.id.resettransaksi_rgAll);
        rgTimeRangeGroup = (RadioGroup) findViewById(R.id.resettransaksi_rgTimeRange);
        rbResetAllData = (RadioButton) findViewById(R.id.resettransaksi_rbResetAllData);
        rbResetTransaksi = (RadioButton) findViewById(R.id.resettransaksi_rbResetTransaksi);
        rbResetAllTransaction = (RadioButton) findViewById(R.id.resettransaksi_rbResetAllTransaction);
        rbResetTransactionByDate = (RadioButton) findViewById(R.id.resettransaksi_rbResetTransactionByDate);

        btnCancel = (Button) findViewById(R.id.resettransaksi_btnCancel);
        btnSave = (Button) findViewById(R.id.resettransaksi_btnSave);
        btnTglAwal = (Button) findViewById(R.id.resettransaksi_btnTglAwal);
        btnTglAkhir = (Button) findViewById(R.id.resettransaksi_btnTglAkhir);

        btnTglAwal.setText(BeeUtilities.formatDate(calendarAwal));
        btnTglAkhir.setText(BeeUtilities.formatDate(calendarAkhir));

        // rgAll's first two children are disabled by position and the rest by field. If the layout
        // reorders rgAll, different buttons get disabled.
        if (!MainController.isKasirBuka()) {
            rgAll.getChildAt(0).setEnabled(false);
            rgAll.getChildAt(1).setEnabled(false);
            rbResetAllTransaction.setEnabled(false);
            rbResetTransactionByDate.setEnabled(false);
            btnSave.setEnabled(false);
        }

        rgAll.setOnCheckedChangeListener(new ResetTypeCheckedListener());
        rgTimeRangeGroup.setOnCheckedChangeListener(new TimeRangeCheckedListener());


        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnTglAwal.setOnClickListener(this);
        btnTglAkhir.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resettransaksi_btnCancel:
                finish();
                break;
            case R.id.resettransaksi_btnSave:
                // Nothing happens if transactions is chosen with neither time-range button
                // checked. The screen stays open after any delete, because only Cancel calls
                // finish.
                if (rbResetAllData.isChecked()) {
                    ResetTransaksiController.deleteAllData(this);
                } else if (rbResetTransaksi.isChecked()) {
                    if (rbResetAllTransaction.isChecked()) {
                        ResetTransaksiController.deleteAllTransaction(this);
                    } else if (rbResetTransactionByDate.isChecked()) {
                        ResetTransaksiController.deleteTransaction(this, calendarAwal, calendarAkhir);
                    }
                }
                break;
            case R.id.resettransaksi_btnTglAwal:
                // Activity creates each dialog once per id through onCreateDialog and reuses it
                // afterwards, so a reopened picker shows the last date picked in it.
                showDialog(DATEPICK_AWAL);
                break;
            case R.id.resettransaksi_btnTglAkhir:
                showDialog(DATEPICK_AKHIR);
                break;
            default:
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATEPICK_AKHIR:
                return new DatePickerDialog(this, datePickerAkhirListener, yearAkhir,
                        monthAkhir, dayAkhir);
            case DATEPICK_AWAL:
                return new DatePickerDialog(this, datePickerAwalListener, yearAwal, monthAwal,
                        dayAwal);
        }
        // An unknown id gets null, which showDialog treats as no dialog.
        return null;
    }

    class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are 0-based like Calendar's, so monthOfYear is passed on
            // unchanged. The end time is fixed at 23:59, so picking 5 January sets 5 January
            // 23:59.
            calendarAkhir.set(year, monthOfYear, dayOfMonth, 23, 59);
            btnTglAkhir.setText(BeeUtilities.formatDate(dayOfMonth, monthOfYear, year));
        }
    }

    class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The start time is fixed at 00:00 of the picked day.
            calendarAwal.set(year, monthOfYear, dayOfMonth, 0, 0);
            btnTglAwal.setText(BeeUtilities.formatDate(dayOfMonth, monthOfYear, year));
        }
    }

    class ResetTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.resettransaksi_rbResetAllData:
                    // INVISIBLE hides the time-range group and the date row but keeps their space,
                    // so the layout does not shift.
                    rgTimeRangeGroup.setVisibility(View.INVISIBLE);
                    llTglSpesifik.setVisibility(View.INVISIBLE);
                    break;
                case R.id.resettransaksi_rbResetTransaksi:
                    rgTimeRangeGroup.setVisibility(View.VISIBLE);
                    // Checking all-transactions fires TimeRangeCheckedListener, which hides the
                    // date row. Switching to transactions therefore always starts from the
                    // all-transactions choice.
                    rbResetAllTransaction.setChecked(true);
                    break;
            }
        }
    }

    class TimeRangeCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.resettransaksi_rbResetTransactionByDate:
                    // The date row is shown only for the by-date choice.
                    llTglSpesifik.setVisibility(View.VISIBLE);
                    break;
                case R.id.resettransaksi_rbResetAllTransaction:
                    llTglSpesifik.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}

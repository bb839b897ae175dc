/*
 * Runs the cashier screen. Tapping an item in the grid adds one unit to the current invoice, the
 * invoice list shows its lines, and the weight and checkout buttons drive a weight dialog before
 * moving on to LaundryBP. All invoice state lives in the shared holder returned by
 * LaundryController.getInvoiceDH(), so this activity, its dialogs and the next screen read and
 * write the same data. EventBus events for quantity changes, removals and resets reload the
 * invoice list on the main thread. When the screen is left for good, it unregisters from the bus
 * and resets all invoice data.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry1.activity.adapter.ItemsAdapter;
import com.galdenix.bee.laundry1.activity.controller.LaundryController;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.dialog.DialogItemX;
import com.galdenix.bee.laundry1.dialog.DialogKgInput;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;
import com.galdenix.bee.laundry1.event.ItemQtyChangedEvent;
import com.galdenix.bee.laundry1.event.ItemRemovedEvent;
import com.galdenix.bee.laundry1.event.ItemResetEvent;
import com.galdenix.bee.laundry1.security.AktivasiConfig;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Kasir extends Activity implements View.OnClickListener, DialogBackListener, AdapterView.OnItemClickListener {
    Button btnKg, btnDone;
    ListView lvInvoice;
    GridView gvItems;
    TextView tvTotal;

    InvoiceAdapter invoiceAdapter;
    ItemsAdapter itemsAdapter;
    DialogKgInput dialogKgInput;
    DialogItemX dialogItemX;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);

        initViews();
        initListeners();
        initEventBus();
        initAdapter();
    }

    private void initEventBus() {
        // EventBus throws if a subscriber registers twice, so the check makes a repeated call
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * MAIN delivery runs the adapter update on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemQtyChangedEvent itemQtyChangedEvent) {
        reloadAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemRemovedEvent itemRemovedEvent) {
        reloadAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemResetEvent itemResetEvent) {
        reloadAdapter();
    }

    private void initViews() {
        gvItems = (GridView) findViewById(R.id.new_gvItems);
        btnKg = (Button) findViewById(R.id.new_btnKg);
        lvInvoice = (ListView) findViewById(R.id.new_lvInvoice);
        btnDone = (Button) findViewById(R.id.new_btnDone);
        tvTotal = (TextView) findViewById(R.id.new_tvTotal);

        // Only the weight dialog reports back through this activity's DialogBackListener methods;
        // dialogItemX gets no listener here.
        dialogKgInput = new DialogKgInput(this);
        dialogKgInput.setDialogBackListener(this);

        dialogItemX = new DialogItemX(this);

        // Placeholder until onResume writes the formatted total.
        tvTotal.setText("Rp ");
    }

    private void initAdapter() {
        // The grid is filled straight from all stored items, while the invoice list is bound to
        // the shared invoice's item list.
        itemsAdapter = new ItemsAdapter(this, (List) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY), false, false);
        invoiceAdapter = new InvoiceAdapter(this, LaundryController.getInvoiceDH().getInvoiceItems());
        gvItems.setAdapter(itemsAdapter);
        lvInvoice.setAdapter(invoiceAdapter);
    }

    private void initListeners() {
        btnDone.setOnClickListener(this);
        btnKg.setOnClickListener(this);
        gvItems.setOnItemClickListener(this);
        lvInvoice.setOnItemClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_btnDone:

                // The activation limit is checked before anything else, so a blocked user reaches
                // neither the weight dialog nor LaundryBP.
                if (AktivasiConfig.getInstance(Kasir.this).isLimitReached()) {
                    BDialog.showErrorDialog("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur", this);
                    return;
                }

                // An empty invoice stops checkout with a toast.
                if (LaundryController.getInvoiceDH().getInvoiceItems().size() == 0 ) {
                    Toast.makeText(Kasir.this, "Silahkan pilih item terlebih dahulu", Toast.LENGTH_SHORT).show();
                    return;

                }else {

                    // With a weight already set, checkout goes straight to LaundryBP. For example,
                    // a stored 2.5 kg skips the dialog, while 0.0 falls through to ask for a
                    // weight.
                    if (LaundryController.getInvoiceDH().getTotKg() !=0.0) {

                        if (AktivasiConfig.getInstance(Kasir.this).isLimitReached()) {
                            BDialog.showErrorDialog("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur", this);
                            return;
                        }

                        startActivity(new Intent(Kasir.this, LaundryBP.class));
                        return;

                    }
                }

                if (AktivasiConfig.getInstance(Kasir.this).isLimitReached()) {
                    BDialog.showErrorDialog("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur", this);
                    return;
                }

                // no weight entered yet: ask for it, then continue to checkout
                dialogKgInput.setIsGoToCheckout(true);
                dialogKgInput.show(LaundryController.getInvoiceDH().getSvc(), LaundryController.getInvoiceDH().getTotKg());
                break;
            case R.id.new_btnKg:
                // The weight button opens the same dialog, prefilled with the current service and
                // weight, but with checkout off, so confirming only updates the totals.
                dialogKgInput.setIsGoToCheckout(false);
                dialogKgInput.show(LaundryController.getInvoiceDH().getSvc(), LaundryController.getInvoiceDH().getTotKg());
                break;
        }
    }

    @Override
    public void onDialogPositiveClick(Context context, Dialog dialog) {
        // A weight of -1 skips the update, leaving the stored weight, service and total unchanged.
        double weight = dialogKgInput.getTotKg();
        if (weight != -1) {
            btnKg.setText("Kg " + weight);
            LaundryController.getInvoiceDH().setTotKg(weight);
            LaundryController.getInvoiceDH().setSvc(dialogKgInput.getSvc());
            // calculate must run after the weight and service are stored, because the total shown
            // next is read back from the invoice; entering 3.0, for example, sets the button to Kg
            // 3.0 and then shows the recalculated price.
            LaundryController.calculate();
            tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(LaundryController.getInvoiceDH().getTotPrice())));
        }
        // The checkout flag set when the dialog was opened decides whether confirming continues to
        // LaundryBP.
        if (dialogKgInput.goToCheckout()){
            startActivity(new Intent(Kasir.this,LaundryBP.class));
        }
        dialogKgInput.dismiss();

    }

    @Override
    public void onDialogNegativeClick(Context context, Dialog dialog) {

    }

    @Override
    public void onDialogNeutralClick(Context context, Dialog dialog) {

    }

    @Override
    public void onDialogCancel(Context context, Dialog dialog) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent tells them apart.
        if (gvItems == parent) {
            // Adds one unit of the tapped item, then hands the updated list to the invoice adapter
            // so the new line or quantity shows at once.
            LaundryController.addItemInvoiceQtyByOne((Item) gvItems.getAdapter().getItem(position));
            invoiceAdapter.setInvoiceItems(LaundryController.getInvoiceDH().getInvoiceItems());
        } else if (lvInvoice == parent) {
            // Opens the per-line dialog for the tapped line's item, with its quantity cast to int,
            // so any fractional part is dropped.
            dialogItemX.show(((Saled) lvInvoice.getAdapter().getItem(position)).getItem(), Integer.valueOf((int) ((Saled) invoiceAdapter.getItem(position)).getQty()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering runs on every destroy, because onCreate registers again when the activity
        // is re-created.
        EventBus.getDefault().unregister(this);
        // Invoice data is reset only when the screen is closing for good, so a rotation keeps the
        // invoice in progress.
        if (isFinishing()) {
            LaundryController.resetAllData();
        }

    }

    @Override
    protected void onResume() {
        // The weight and total are refreshed from the shared invoice on every resume, so values
        // changed while another screen was on top are shown.
        btnKg.setText("Kg " + LaundryController.getInvoiceDH().getTotKg());
        tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(LaundryController.getInvoiceDH().getTotPrice())));
        super.onResume();
    }

    private void reloadAdapter() {
        invoiceAdapter.setInvoiceItems(LaundryController.getInvoiceDH().getInvoiceItems());
    }

}

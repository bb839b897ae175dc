/*
 * Shows three tabs titled Baru, Dikerjakan and Selesai, each backed by its own embedded activity,
 * next to an invoice list and a status button. The parts share static state in ProgressController.
 * A tab activity registers its grid adapter and progress state there, and this screen registers
 * its labels and invoice adapter; each tab change resets the invoice. The status button opens
 * DialogGetFlags. Its positive click applies the chosen flag either to the checked sales, when
 * checkboxes are shown, or to the single sale held by the controller, and FLAG_DIAMBIL is applied
 * only to paid sales.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry1.activity.controller.ProgressController;
import com.galdenix.bee.laundry1.custom.tabs.TabHostFactory;
import com.galdenix.bee.laundry1.custom.tabs.TabTitleFactory;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.dialog.DialogGetFlags;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

public class Progress extends AppCompatActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener,
        DialogBackListener{

    ListView lvLaundryDetail;
    InvoiceAdapter adapter;
    Button btnStatus;
    TextView tvTotal,tvName,tvPhone;

    DialogGetFlags dialogGetFlags;

    private LocalActivityManager localActivityManager;
    private TabHost tabHost;
    private TabTitleFactory tabTitleFactory;

    /**
     * toggleTab receives this title at startup and the tab id on each change.
     */
    private final String TAB_TITLE_BARU = "Baru";
    private final String TAB_TITLE_DIKERJAKAN = "Dikerjakan";
    private final String TAB_TITLE_SELESAI = "Selesai";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        // The order matters. initViews creates the list view and dialogGetFlags that initAdapter
        // and initListners use. The tab host is built last, so a tab activity started while tabs
        // are added already finds this screen's labels and invoice adapter in the controller.
        initViews();
        initAdapter();
        initListners();
        initializeTabHost(savedInstanceState);
    }

    private void initViews(){
        lvLaundryDetail = (ListView) findViewById(R.id.progress_lvLaundryDetail);
        btnStatus = (Button) findViewById(R.id.progress_btnStatus);
        tvTotal = (TextView) findViewById(R.id.progress_tvTotal);
        tvName = (TextView) findViewById(R.id.progress_tvName);
        tvPhone = (TextView) findViewById(R.id.progress_tvPhone);
        // Gives ProgressController references to the status button and the three labels. The
        // button starts disabled below.
        ProgressController.setTvs(btnStatus,tvName,tvPhone,tvTotal);
        dialogGetFlags = new DialogGetFlags(this);

        btnStatus.setEnabled(false);
    }

    private void initListners(){
        btnStatus.setOnClickListener(this);
        dialogGetFlags.setDialogBackListener(this);
    }

    private void initAdapter(){
        // The adapter is built on the list returned by getInvoiceItems and then registered with
        // the controller, and the list view takes it back from there.
        adapter = new InvoiceAdapter(this, ProgressController.getInvoiceItems());
        ProgressController.setInvoiceAdapter(adapter);
        lvLaundryDetail.setAdapter(ProgressController.getInvoiceAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen clears the current invoice through the controller.
        ProgressController.resetInvoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the embedded tab activities along with the host. localActivityManager is always
        // assigned in onCreate, so it is non-null here.
        localActivityManager.dispatchDestroy(isFinishing());
    }

    private void initializeTabHost(Bundle bundle){
        // The manager receives the saved state and is resumed before the TabHost is set up with
        // it. TabHost needs the manager to launch each tab's intent as an embedded activity.
        localActivityManager = new LocalActivityManager(this, false);
        localActivityManager.dispatchCreate(bundle);
        localActivityManager.dispatchResume();

        tabTitleFactory = new TabTitleFactory();

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup(localActivityManager);

        // Each tab gets its title, the activity to embed, and its focused and unfocused title
        // colors.
        tabHost.addTab(TabHostFactory.addTab(tabHost, tabTitleFactory,
                TAB_TITLE_BARU,
                new Intent(this, ProgressBaru.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                getResources().getColor(R.color.tabtitle_focused),
                getResources().getColor(R.color.tabtitle_notfocused)));

        tabHost.addTab(TabHostFactory.addTab(tabHost,tabTitleFactory,
                TAB_TITLE_DIKERJAKAN,
                new Intent(this, ProgressDikerjakan.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                getResources().getColor(R.color.tabtitle_focused),
                getResources().getColor(R.color.tabtitle_notfocused)));

        tabHost.addTab(TabHostFactory.addTab(tabHost,tabTitleFactory,
                TAB_TITLE_SELESAI,
                new Intent(this, ProgressSelesai.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                getResources().getColor(R.color.tabtitle_focused),
                getResources().getColor(R.color.tabtitle_notfocused)));

        // The first tab added is the one shown at startup, so its title is highlighted here; later
        // switches go through TabChangeListener.
        tabTitleFactory.toggleTab(TAB_TITLE_BARU);

        tabHost.setOnTabChangedListener(new TabChangeListener());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.progress_btnStatus:
                dialogGetFlags.show();
                // The dialog is shown first and then given the state last stored in the controller
                // by a tab activity; ProgressBaru stores 1 and ProgressAll stores 0.
                dialogGetFlags.setState(ProgressController.getProgressState());
                Log.i("State : ",String.valueOf(ProgressController.getProgressState()));
                break;
        }
    }

    @Override
    public void onDialogNeutralClick(Context c, Dialog d) {

    }

    @Override
    public void onDialogPositiveClick(Context c, Dialog d) {
        // The dialog closes first. With checkboxes shown, the flag goes to the adapter's active
        // sales; otherwise it goes to the sale in getProgressDH. A flag id below FLAG_DIAMBIL just
        // saves the status, an id equal to it requires payment, and a higher id saves nothing.
        dialogGetFlags.dismiss();
        if (ProgressController.getProgressAdapter().isCbShown()){
            if (dialogGetFlags.getFlag().getIdFlag() < Flag.FLAG_DIAMBIL) {
                ProgressController.saveStatus(ProgressController.getProgressAdapter()
                        .getActiveSales(), dialogGetFlags.getFlag(), this);
            } else if (dialogGetFlags.getFlag().getIdFlag() == Flag.FLAG_DIAMBIL) {
                // Every active sale must be paid before any is saved. With three checked sales and
                // one unpaid, none is changed and the info dialog is shown instead.
                boolean canSetFinished = true;
                for (int i = 0; i < ProgressController.getProgressAdapter().getActiveSales().size(); i++) {
                    if (!ProgressController.getProgressAdapter().getActiveSales().get(i).isPaid()){
                        canSetFinished = false;
                    }
                }
                if (canSetFinished) {
                    for (int i = 0; i < ProgressController.getProgressAdapter().getActiveSales().size(); i++) {
                        ProgressController.saveSaleDiambil(ProgressController.getProgressAdapter()
                                .getActiveSales().get(i), dialogGetFlags.getFlag());
                    }
                }else {
                    BDialog.showInfoDialog("Progress Gagal","Gagal menyelesaikan progress, ada beberapa laundry yang belum dibayar",this);
                }
            }
            // In checkbox mode this refresh runs whichever branch was taken, even when nothing was
            // saved.
            ProgressController.refreshActiveProgressAdapter();
        }else {
            if (dialogGetFlags.getFlag().getIdFlag() < Flag.FLAG_DIAMBIL) {
                ProgressController.saveStatus(ProgressController.getProgressDH().getSale(), dialogGetFlags.getFlag(), this);
                ProgressController.refreshActiveProgressAdapter();
            } else if (dialogGetFlags.getFlag().getIdFlag() == Flag.FLAG_DIAMBIL) {
                if (ProgressController.getProgressDH().getSale().isPaid()) {
                    ProgressController.saveSaleDiambil(ProgressController.getProgressDH().getSale(), dialogGetFlags.getFlag());
                    ProgressController.refreshActiveProgressAdapter();
                } else {
                    // An unpaid single sale is not marked. OK opens ProgressCheckout, and Cancel
                    // only closes the alert.
                    BeeAlertDialog.showAlertDialog(this,
                            "Bayar",
                            "Laundry belum dibayar, lanjut ke pembayaran?",
                            "OK",
                            new CheckoutClickListener(),
                            "Cancel",
                            new DismissClickListener());
                }
            }
        }
    }

    @Override
    public void onDialogNegativeClick(Context c, Dialog d) {

    }

    class TabChangeListener implements TabHost.OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            // A tab switch clears the invoice shown for the earlier selection and highlights the
            // new tab's title.
            ProgressController.resetInvoice();
            tabTitleFactory.toggleTab(tabId);
        }
    }

    @Override
    public void onDialogCancel(Context c, Dialog d) {

    }

    class CheckoutClickListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(Progress.this, ProgressCheckout.class));
        }
    }

    class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

}

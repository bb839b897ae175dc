/*
 * Builds a slip-printing confirmation dialog with checkboxes that both start checked. It forwards
 * OK, Cancel and back-press cancellation to an OnDialogBackListener, passing the activity and this
 * builder. The listener reads the user's choices afterwards through the checkbox getters. show()
 * creates the AlertDialog on its first call and keeps it in alertDialog.
 */
package com.galdenix.bee.laundry1.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry1.dialog.listener.OnDialogBackListener;

public class AlertDialogBukaTutup extends AlertDialog.Builder {
    private AlertDialog alertDialog = null;
    private LinearLayout llContainer;
    private CheckBox cbCtkSlipSetoran;
    private CheckBox cbCtkRekapHarian;
    OnDialogBackListener mListener;
    private Activity mActivity;
    
    @SuppressLint("WrongConstant")
    protected AlertDialogBukaTutup(Activity activity,
            final OnDialogBackListener listener){
        super(activity);
        this.mActivity = activity;
        this.mListener = listener;
        
        setTitle("Cetak Slip");
        setMessage("Cetak slip setoran dan rekapitulasi item harian");
        llContainer = new LinearLayout(activity);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        
        cbCtkSlipSetoran = new CheckBox(activity);
        cbCtkSlipSetoran.setText("Cetak slip setoran");
        cbCtkRekapHarian = new CheckBox(activity);
        cbCtkRekapHarian.setText("Cetak rekapitulasi harian penjualan item");
        
        cbCtkSlipSetoran.setChecked(true);
        cbCtkRekapHarian.setChecked(true);
        
        // only the deposit slip option is shown; the daily recap box stays checked but hidden
        llContainer.addView(cbCtkSlipSetoran);
        setView(llContainer);
        
        // Passing the builder rather than the DialogInterface lets the listener reach
        // getCbCtkSlipSetoran and getCbCtkRekapHarian.
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogPositiveClick(mActivity, AlertDialogBukaTutup.this);
            }
        });

        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogNegativeClick(mActivity, AlertDialogBukaTutup.this);
            }
        });

        // Cancellation by back press or an outside touch reaches the listener through this
        // separate callback, not through the negative one.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mListener.onDialogCancel(mActivity, AlertDialogBukaTutup.this);
            }
        });
        
    }

    public CheckBox getCbCtkSlipSetoran() {
        return cbCtkSlipSetoran;
    }

    public CheckBox getCbCtkRekapHarian() {
        return cbCtkRekapHarian;
    }

    /**
     * The first call creates and shows the dialog through the builder. Later calls return the same
     * AlertDialog without calling show again, so a dismissed dialog is not reopened by this
     * method.
     */
    public AlertDialog show(){
        if(alertDialog == null){
            alertDialog = super.show();
        }
        return alertDialog;
    }
    
}

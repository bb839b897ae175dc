/*
 * Builds a slip-printing dialog in which both the deposit-slip and daily-recap checkboxes are
 * visible and start checked. OK, Cancel and back-press cancellation are forwarded to an
 * AlertDialogBackListener with the activity and this builder, and the listener reads each box's
 * state through the getters. show() creates the AlertDialog once and returns that cached instance
 * afterwards.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry1.dialog.listener.AlertDialogBackListener;

public class AlertDialogBukaTutupx extends AlertDialog.Builder {
    private AlertDialog alertDialog = null;
    private LinearLayout llContainer;
    private CheckBox cbCtkSlipSetoran;
    private CheckBox cbCtkRekapHarian;
    AlertDialogBackListener mListener;
    private Activity mActivity;
    
    /**
     * Protected: it can only be created from this package or a subclass.
     */
    protected AlertDialogBukaTutupx(Activity activity,
            final AlertDialogBackListener listener){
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
        
        // Both boxes go into the vertical container, in this order, so the deposit slip option is
        // listed above the recap option.
        llContainer.addView(cbCtkSlipSetoran);
        llContainer.addView(cbCtkRekapHarian);
        setView(llContainer);
        
        // The listener receives the builder itself, which is how it reaches the checkbox getters.
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogPositiveClick(mActivity, AlertDialogBukaTutupx.this);
            }
        });

        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogNegativeClick(mActivity, AlertDialogBukaTutupx.this);
            }
        });

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mListener.onDialogCancel(mActivity, AlertDialogBukaTutupx.this);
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
     * Creates and shows the dialog only on the first call; later calls return the cached
     * AlertDialog without showing it again.
     */
    public AlertDialog show(){
        if(alertDialog == null){
            alertDialog = super.show();
        }
        return alertDialog;
    }
    
}

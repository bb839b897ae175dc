/*
 * Creates an AlertDialogBukaTutup for the activity and listener, marks it not cancelable before
 * showing it, and returns the shown AlertDialog.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.galdenix.bee.laundry1.dialog.listener.OnDialogBackListener;

public class DialogBukaTutup {
    public static AlertDialog showDialogBukaTutup(Activity activity, OnDialogBackListener listener){
        AlertDialogBukaTutup tutup = new AlertDialogBukaTutup(activity, listener);
        tutup.setCancelable(false);
        return tutup.show();
    }
}

/*
 * Declares callbacks for the positive, negative and neutral buttons and for cancel, each receiving
 * the activity and the AlertDialog.Builder. Its methods match AlertDialogBackListener one for one.
 */
package com.galdenix.bee.laundry1.dialog.listener;

import android.app.Activity;
import android.app.AlertDialog;

public interface OnDialogBackListener {
    void onDialogPositiveClick(Activity activity, AlertDialog.Builder builder);
    void onDialogNegativeClick(Activity activity, AlertDialog.Builder builder);
    void onDialogNeutralClick(Activity activity, AlertDialog.Builder builder);
    void onDialogCancel(Activity activity, AlertDialog.Builder builder);
}

/*
 * Declares one callback for each way an alert dialog can end: positive, negative or neutral
 * button, or cancel. Each callback receives the activity and the builder that made the dialog.
 */
package com.galdenix.bee.laundry1.dialog.listener;

import android.app.Activity;
import android.app.AlertDialog;

public interface AlertDialogBackListener {
    void onDialogPositiveClick(Activity activity, AlertDialog.Builder alertDialog);
    void onDialogNegativeClick(Activity activity, AlertDialog.Builder alertDialog);
    void onDialogNeutralClick(Activity activity, AlertDialog.Builder alertDialog);
    void onDialogCancel(Activity activity, AlertDialog.Builder alertDialog);
}

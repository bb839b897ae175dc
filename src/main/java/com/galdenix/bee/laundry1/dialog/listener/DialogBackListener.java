/*
 * Covers the same four dialog outcomes as the builder-based listener, but each callback receives a
 * plain Context and the Dialog object itself.
 */
package com.galdenix.bee.laundry1.dialog.listener;

import android.app.Dialog;
import android.content.Context;

public interface DialogBackListener {
    void onDialogPositiveClick(Context context, Dialog dialog);
    void onDialogNegativeClick(Context context, Dialog dialog);
    void onDialogNeutralClick(Context context, Dialog dialog);
    void onDialogCancel(Context context, Dialog dialog);
}

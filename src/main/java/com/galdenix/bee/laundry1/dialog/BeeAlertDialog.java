/*
 * Static helpers that build and show standard AlertDialogs. getAlertDialog supplies a builder with
 * a title and message, and the two general show methods add buttons to it and make the dialog
 * non-cancelable. The printer helper builds its own fixed dialog and restyles a button after
 * showing it.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

public class BeeAlertDialog {

    public static void showAlertDialogPositiveButton(Context context, String title,
            String message, String positiveBtnText, 
            DialogInterface.OnClickListener mPositiveListener) {
        
        AlertDialog.Builder builder = getAlertDialog(context, title, message);
        // Non-cancelable: back press and outside touches do not close it, so the only way out is
        // the positive button and its listener.
        builder.setCancelable(false)
                .setPositiveButton(positiveBtnText, mPositiveListener);
        builder.create().show();
    }
    
    public static void showAlertDialog(Context context, String title,
            String message, String positiveBtnText,
            DialogInterface.OnClickListener mPositiveListener, 
            String negativeBtnText, DialogInterface.OnClickListener mNegativeListener) {

        AlertDialog.Builder builder = getAlertDialog(context, title, message);
        // Also non-cancelable, so the user must choose either the positive or the negative button.
        builder.setCancelable(false)
                .setPositiveButton(positiveBtnText, mPositiveListener)
                .setNegativeButton(negativeBtnText, mNegativeListener);
        builder.create().show();
    }

    /**
     * Note the argument order: the negative listener comes first and belongs to the
     * connect-to-printer button, while the positive listener continues the transaction without
     * printing.
     */
    public static void showAlertDialogPrinter(Context context,
            DialogInterface.OnClickListener mNegativeListener, DialogInterface.OnClickListener mPositiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Printer belum terhubung ingin melanjutkan transaksi tanpa mencetak nota?").setCancelable(false).setTitle("Informasi")
                .setNegativeButton("Hubungkan Ke Printer", mNegativeListener)
                .setPositiveButton("Lanjutkan", mPositiveListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton only returns the button once the dialog has been shown, so this recolouring
        // has to come after dialog.show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.YELLOW);

    }

    /**
     * Returns a builder without showing it, so callers can add buttons and flags before calling
     * create and show.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title);
    }

}

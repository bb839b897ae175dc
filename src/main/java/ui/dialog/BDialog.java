/*
 * Builds and shows AlertDialog popups from a title, message and Context, sharing one private
 * builder that the public methods extend with their buttons before calling show. Info and error
 * dialogs get a single neutral button, while the showDialogMsg overloads add positive and negative
 * buttons with caller-supplied listeners and either caller-supplied or fixed OK/Cancel labels.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BDialog {

    /**
     * Returns the builder without showing it, so each caller can add its buttons first; show() is
     * left to the caller.
     */
    private static AlertDialog.Builder showDialog(String title, String msg, Context ctx) {

        return new AlertDialog.Builder(ctx).setTitle(title)
                .setMessage(msg);

    }

    public static void showInfoDialog(String title, String msg, Context ctx) {
        showDialog(title, msg, ctx)
                .setNeutralButton("OK", new InfoOkListener()).show();
    }

    public static void showDialogMsg(String title, String msg, Context ctx,
                                     String okmsg, DialogInterface.OnClickListener okListener,
                                     String nomsg, DialogInterface.OnClickListener noListener
    ) {

        showDialog(title, msg, ctx)
                .setPositiveButton(okmsg, okListener)
                .setNegativeButton(nomsg, noListener)
                .show();

    }

    public static void showDialogMsg(String title, String msg, Context ctx, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener
    ) {

        showDialog(title, msg, ctx)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", noListener)
                .show();

    }

    public static void showErrorDialog(String msg, Context ctx) {
        showDialog("Error", msg, ctx)
                .setNeutralButton("Close", new ErrorCloseListener())
                .show();
    }

    /**
     * The empty onClick relies on AlertDialog dismissing itself after a button click, so Close
     * just closes the dialog.
     */
    static class ErrorCloseListener implements
            DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int whichbutton) {

        }
    }

    static class InfoOkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int whichbutton) {

        }
    }
}

/*
 * Guards admin-only screens with a password kept in preferences under ADMINSETTING_PASSWORD.
 * checkIsAdmin opens a password dialog that cannot be dismissed, and its positive button passes
 * the typed text to isAdmin. saveAdminPswd replaces the stored value that isAdmin reads.
 */
package com.galdenix.bee.laundry1.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.galdenix.bee.laundry1.dialog.AlertDialogPassword;
import com.galdenix.bee.laundry1.dialog.listener.AlertDialogBackListener;
import com.galdenix.bee.laundry1.util.BPrefMgr;

public class AdminCheck {

    /**
     * Until saveAdminPswd has run, the literal fallback is the stored value that matches. The
     * match is exact and case-sensitive.
     */
    public static boolean isAdmin(Context ctx, String aPassword) {
        String daPswd = (String) BPrefMgr.getDataFromPreferences(ctx, "ADMINSETTING_PASSWORD", "1234");
        if (daPswd.equals(aPassword)) {
            return true;
        } else {
            return false;
        }
    }

    public static void saveAdminPswd(Context ctx, String histPswd) {
        BPrefMgr.saveToPreferences(ctx, "ADMINSETTING_PASSWORD", histPswd);
    }

    /**
     * The calling activity is closed on a wrong password or on the negative button, so the guarded
     * screen stays open only after a correct entry. The neutral and cancel callbacks do nothing.
     */
    public static void checkIsAdmin(final Activity act) {
        AlertDialogPassword pws = new AlertDialogPassword(act, "Admin Check",
                "Masukkan Password",
                new AlertDialogBackListener() {
                    @Override
                    public void onDialogPositiveClick(Activity act, AlertDialog.Builder dlg) {
                        // The cast relies on the builder passed back being the same
                        // AlertDialogPassword that owns the input field.
                        AlertDialogPassword password = (AlertDialogPassword) dlg;
                        String inputpassword = password.getEtInput().getText().toString();
                        boolean isadmin = AdminCheck.isAdmin(act, inputpassword);

                        if (!isadmin) {
                            Toast.makeText(act, "Password Salah", Toast.LENGTH_SHORT).show();
                            act.finish();
                        } else
                            Toast.makeText(act, "Password Benar", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDialogNegativeClick(Activity act, AlertDialog.Builder dlg) {
                        act.finish();
                    }

                    @Override
                    public void onDialogNeutralClick(Activity act, AlertDialog.Builder dlg) {
                    }

                    @Override
                    public void onDialogCancel(Activity act, AlertDialog.Builder dlg) {
                    }
                });

        // Back presses and outside taps cannot dismiss the dialog, so the two buttons are the only
        // way out. The empty cancel callback would otherwise leave the activity open without a
        // check.
        pws.setCancelable(false);
        pws.show();
    }
}

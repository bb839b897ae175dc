/*
 * Robolectric tests of the settings screens reached from the gear's slide menu on Main. fromMenu
 * taps the gear and the menu row, runs the main looper, and picks up the screen the row started.
 * Most screens then ask for the admin password through answerPassword. The tests drive the widgets
 * and check the toasts, dialogs, saved preferences and started intents. They cover the menu layout
 * and its targets, the password gate, the receipt (Nota) setting with a picked logo, and the SMS
 * template tokens. They also cover the password change, the Information screen, activation and
 * registration.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.view.Aktivasi;
import com.galdenix.bee.laundry1.activity.view.ChangePswd;
import com.galdenix.bee.laundry1.activity.view.Information;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.Master;
import com.galdenix.bee.laundry1.activity.view.NotaSetting;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.activity.view.Registrasi;
import com.galdenix.bee.laundry1.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry1.activity.view.SMSSetting;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.util.BPrefMgr;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class SettingsTest extends AppTest {

    /** Taps the gear, then the menu row at that position, and builds the screen it opens. */
    private static <T extends Activity> T fromMenu(Main main, int row, Class<T> type) {
        click(main, R.id.main_setting);
        ListView rows = main.findViewById(R.id.slidemenu_lvMenu);
        shadowOf(rows).performItemClick(row);
        // Runs anything the row click queued on the main thread before open looks for the started
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return open(main, type);
    }

    /**
     * Reads the message view of the last AlertDialog, so the text checked is what the dialog
     * actually displays.
     */
    private static String alertMessage() {
        AlertDialog dialog = lastAlert();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void gearShowsTheMenuBesideMainAndItsRowsOpenTheSettingsScreens() {
        Main main = startApp();
        ListView rows = main.findViewById(R.id.slidemenu_lvMenu);
        View gear = main.findViewById(R.id.main_setting);
        // The menu is hidden at start, and the gear's x position is recorded to compare after
        // opening and closing.
        assertFalse(rows.isShown());
        int[] before = new int[2];
        gear.getLocationOnScreen(before);

        click(main, R.id.main_setting);
        assertTrue(rows.isShown());
        assertTrue(gear.isShown());
        int[] after = new int[2];
        gear.getLocationOnScreen(after);
        // Opening the menu slides Main's content, the gear included, to the right while keeping it
        // on screen.
        assertTrue("content moves aside", after[0] > before[0]);
        assertEquals(7, rows.getChildCount());
        String[] titles = {"Printer Setting", "Nota Setting", "SMS Setting", "Reset Setting",
                "Ganti Password", "Aktivasi Program", "Informasi"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.slidemenu_item_tvMenuItem)).getText().toString());
        }

        // A second tap closes the menu and puts the gear back at its first x position.
        click(main, R.id.main_setting);
        assertFalse(rows.isShown());
        gear.getLocationOnScreen(after);
        assertEquals(before[0], after[0]);

        Class<?>[] screens = {PrinterMenu.class, NotaSetting.class, SMSSetting.class, ResetTransaksi.class,
                ChangePswd.class, Aktivasi.class, Information.class};
        // Row i must start screens[i], compared by the class name in the intent the row click
        // started.
        for (int i = 0; i < screens.length; i++) {
            click(main, R.id.main_setting);
            shadowOf(rows).performItemClick(i);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            click(main, R.id.main_setting);
        }
    }

    @Test
    public void settingsScreensCloseOnAWrongPasswordOrCancel() {
        Main main = startApp();
        SMSSetting sms = fromMenu(main, 2, SMSSetting.class);
        // A wrong password shows "Password Salah" and finishes the screen.
        answerPassword("4321");
        assertEquals("Password Salah", lastToast());
        assertTrue(sms.isFinishing());

        NotaSetting nota = fromMenu(main, 1, NotaSetting.class);
        // Cancelling the password dialog also closes the screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(nota.isFinishing());

        ChangePswd pswd = fromMenu(main, 4, ChangePswd.class);
        // The correct password keeps the screen open.
        answerPassword("1234");
        assertEquals("Password Benar", lastToast());
        assertFalse(pswd.isFinishing());
    }

    @Test
    public void notaSettingSavesLogoHeaderFooterAndCutterAndShowsThemAgain() throws Exception {
        Main main = startApp();
        NotaSetting nota = fromMenu(main, 1, NotaSetting.class);
        answerPassword("1234");
        View photo = nota.findViewById(R.id.notasetting_custBtnPhoto);
        // The photo button stays disabled until Print Logo is checked.
        assertFalse(photo.isEnabled());

        ((CheckBox) nota.findViewById(R.id.notasetting_cbPrintLogo)).setChecked(true);
        assertTrue(photo.isEnabled());
        click(nota, R.id.notasetting_custBtnPhoto);
        // The button starts a chooser that wraps a GET_CONTENT request for any image type.
        Intent chooser = shadowOf(nota).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 40×20 PNG is written to the cache folder, and its file URI is returned as the
        // chooser's result, the way a gallery would return a picked picture.
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(nota).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Once a logo is loaded, the logo image shows and the photo button is hidden.
        assertEquals(View.VISIBLE, nota.findViewById(R.id.notasetting_ibLogo).getVisibility());
        assertEquals(View.GONE, photo.getVisibility());

        ((CheckBox) nota.findViewById(R.id.notasetting_cbPrintHeader)).setChecked(true);
        type(nota, R.id.notasetting_etHeader, "Laundry Bersih");
        ((CheckBox) nota.findViewById(R.id.notasetting_cbPrintFooter)).setChecked(true);
        type(nota, R.id.notasetting_etFooter, "Terima kasih");
        ((CheckBox) nota.findViewById(R.id.notasetting_cbAutoCutter)).setChecked(true);
        click(nota, R.id.notasetting_btnOk);
        assertTrue(nota.isFinishing());

        // Each preference is read with a default that differs from the expected value (false for
        // flags, "" for text), so a key that was never saved fails the check.
        assertEquals(true, BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_ISLOGOON, false));
        assertEquals(true, BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_ISHEADERON, false));
        assertEquals("Laundry Bersih", BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_HEADERTEXT, ""));
        assertEquals(true, BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_ISFOOTERON, false));
        assertEquals("Terima kasih", BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_FOOTERTEXT, ""));
        assertEquals(true, BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_ISAUTOCUTTER, false));
        // The saved logo path must name an existing file.
        File logo = new File((String) BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_LOGOPATH, ""));
        assertTrue(logo.isFile());

        // Reopening the screen must restore every checkbox and text. The header field is enabled
        // because its checkbox is on.
        NotaSetting again = fromMenu(main, 1, NotaSetting.class);
        answerPassword("1234");
        assertTrue(((CheckBox) again.findViewById(R.id.notasetting_cbPrintLogo)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.notasetting_cbPrintHeader)).isChecked());
        assertEquals("Laundry Bersih", text(again, R.id.notasetting_etHeader));
        assertTrue(again.findViewById(R.id.notasetting_etHeader).isEnabled());
        assertTrue(((CheckBox) again.findViewById(R.id.notasetting_cbPrintFooter)).isChecked());
        assertEquals("Terima kasih", text(again, R.id.notasetting_etFooter));
        assertTrue(((CheckBox) again.findViewById(R.id.notasetting_cbAutoCutter)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.notasetting_ibLogo).getVisibility());

        // Deleting the photo removes the file and clears the path to "". The default "x" makes
        // sure the key was written, not just missing. The photo button shows again.
        click(again, R.id.notasetting_btnDeletePhoto);
        assertFalse(logo.exists());
        assertEquals("", BPrefMgr.getDataFromPreferences(app(), BeeConstant.NOTASETTING_LOGOPATH, "x"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.notasetting_custBtnPhoto).getVisibility());
        assertNull(again.onRetainNonConfigurationInstance()); // a rotation brings back no deleted logo
    }

    @Test
    public void smsSettingInsertsTheTokensAtTheCursorRestoresTheDefaultAndSaves() {
        Main main = startApp();
        SMSSetting sms = fromMenu(main, 2, SMSSetting.class);
        answerPassword("1234");
        EditText field = sms.findViewById(R.id.smssetting_etSMS);
        // With nothing saved, the field shows the default template.
        assertEquals(BeeConstant.SMSSETTING_DEFAULT, field.getText().toString());

        field.setText("Halo , nota  siap");
        // The cursor sits at 5, just after "Halo ", so "[nama_cust]" (11 characters) goes in
        // there. The comma that followed now starts at 16.
        field.setSelection(5);
        click(sms, R.id.smssetting_btnNamaCustomer);
        assertEquals("Halo [nama_cust], nota  siap", field.getText().toString());
        // "Halo [nama_cust], nota " is 23 characters long, so "[no_nota]" lands between the two
        // spaces.
        field.setSelection("Halo [nama_cust], nota ".length());
        click(sms, R.id.smssetting_btnNoNota);
        assertEquals("Halo [nama_cust], nota [no_nota] siap", field.getText().toString());

        // The Default button puts the default template back in place of what was typed.
        click(sms, R.id.smssetting_btnDefault);
        assertEquals(BeeConstant.SMSSETTING_DEFAULT, field.getText().toString());
        field.setText("Cucian [no_nota] siap, [nama_cust]");
        // OK saves the typed template and closes. Reopening the screen must show the saved text.
        click(sms, R.id.smssetting_btnOK);
        assertTrue(sms.isFinishing());

        SMSSetting again = fromMenu(main, 2, SMSSetting.class);
        answerPassword("1234");
        assertEquals("Cucian [no_nota] siap, [nama_cust]", text(again, R.id.smssetting_etSMS));
    }

    @Test
    public void gantiPasswordRefusesAWrongOldOrUnequalNewAndThenOnlyTheNewOneOpensMaster() {
        Main main = startApp();
        ChangePswd pswd = fromMenu(main, 4, ChangePswd.class);
        answerPassword("1234");

        // A wrong old password is refused, and the screen stays open.
        type(pswd, R.id.changepswd_etPswdLama, "9999");
        type(pswd, R.id.changepswd_etPswdBaru, "5678");
        type(pswd, R.id.changepswd_etPswdBaruConfirm, "5678");
        click(pswd, R.id.changepswd_btnSave);
        assertEquals("Password Lama Salah", lastToast());
        assertFalse(pswd.isFinishing());

        type(pswd, R.id.changepswd_etPswdLama, "1234");
        // Only the confirmation is changed. The new password field still holds "5678", so the two
        // new values differ.
        type(pswd, R.id.changepswd_etPswdBaruConfirm, "5679");
        click(pswd, R.id.changepswd_btnSave);
        assertEquals("Password Baru Tidak Sesuai", lastToast());
        assertFalse(pswd.isFinishing());

        type(pswd, R.id.changepswd_etPswdBaruConfirm, "5678");
        // With the right old password and a matching confirmation, the change is saved and the
        // screen closes.
        click(pswd, R.id.changepswd_btnSave);
        assertEquals("Password Tersimpan", lastToast());
        assertTrue(pswd.isFinishing());

        click(main, R.id.main_btnMaster);
        Master master = open(main, Master.class);
        // The Master gate now rejects the old "1234" and finishes its screen.
        answerPassword("1234");
        assertTrue(master.isFinishing());

        click(main, R.id.main_btnMaster);
        master = open(main, Master.class);
        // The new "5678" opens Master.
        answerPassword("5678");
        assertEquals("Password Benar", lastToast());
        assertFalse(master.isFinishing());
    }

    @Test
    public void informasiShowsNotActivatedTheChallengeCodeTheDeviceIdsAndTheVersion() throws Exception {
        Main main = startApp();
        Information info = fromMenu(main, 6, Information.class);
        assertEquals("Belum Teraktivasi", text(info, R.id.information_tvStatusAktivasi));
        // no IMEI here: the code comes from the MAC address, MD5 in lower-case hex, three groups of five
        String mac = text(info, R.id.information_tvMacAddress);
        assertFalse(mac.isEmpty());
        StringBuilder md5 = new StringBuilder();
        // The expected code is built from the MD5 hex string. Its characters 8 to 22 are split
        // into three groups of five.
        for (byte b : MessageDigest.getInstance("MD5").digest(mac.getBytes("UTF-8"))) md5.append(String.format("%02x", b));
        assertEquals(md5.substring(8, 13) + "-" + md5.substring(13, 18) + "-" + md5.substring(18, 23),
                text(info, R.id.information_tvChalCode));
        // The Android id field shows Build.SERIAL.
        assertEquals(Build.SERIAL, text(info, R.id.information_tvAndroidId));
        assertEquals("Ver 1.17", text(info, R.id.information_tvVersion));
    }

    @Test
    public void aktivasiShowsTheCodesRefusesEmptyAndInvalidInput() {
        // The serial and code are saved before the app starts, so the Aktivasi screen loads them
        // into its fields.
        BPrefMgr.saveToPreferences(app(), "serial", "AAAA1-BBBB2-CCCC3");
        BPrefMgr.saveToPreferences(app(), "regcode", "12345678901234");
        Main main = startApp();
        Aktivasi aktivasi = fromMenu(main, 5, Aktivasi.class);
        answerPassword("1234");
        EditText chal = aktivasi.findViewById(R.id.aktivasi_etChallangecode);
        // The challenge code is shown as three groups of five lower-case hex digits, in a field
        // the user cannot edit.
        assertTrue(chal.getText().toString().matches("[0-9a-f]{5}-[0-9a-f]{5}-[0-9a-f]{5}"));
        assertFalse(chal.isEnabled());
        assertEquals("AAAA1-BBBB2-CCCC3", text(aktivasi, R.id.aktivasi_etSerialnumber));
        assertEquals("12345678901234", text(aktivasi, R.id.aktivasi_etActivationcode));
        // the saved serial and code do not register the shop: the link to Registrasi stays
        assertEquals(View.VISIBLE, aktivasi.findViewById(R.id.aktivasi_tvRegistrasi).getVisibility());

        // An empty serial is refused with an alert before any activation is tried.
        type(aktivasi, R.id.aktivasi_etSerialnumber, "");
        click(aktivasi, R.id.aktivasi_btnAktivasi);
        assertEquals("Masukkan Serial Number", alertMessage());
        type(aktivasi, R.id.aktivasi_etSerialnumber, "AAAA1-BBBB2-CCCC3");
        // An empty activation code is refused next.
        type(aktivasi, R.id.aktivasi_etActivationcode, "");
        click(aktivasi, R.id.aktivasi_btnAktivasi);
        assertEquals("Masukkan Activation Code", alertMessage());

        // The input is well-formed but rejected. idleUntil waits until the answer alert shows its
        // error, and the screen stays open.
        type(aktivasi, R.id.aktivasi_etSerialnumber, "1A2B3-4C5D6-7E8F9");
        type(aktivasi, R.id.aktivasi_etActivationcode, "12345678901234");
        click(aktivasi, R.id.aktivasi_btnAktivasi);
        idleUntil("the activation answer", () -> "Error : Serial Number Not Valid..!!".equals(alertMessage()));
        assertFalse(aktivasi.isFinishing());
        // A failed activation leaves the saved serial as it was.
        assertEquals("AAAA1-BBBB2-CCCC3", BPrefMgr.getDataFromPreferences(app(), "serial", ""));
    }

    @Test
    public void registrasiRefusesEmptyFieldsAndSendsTheRegistrationEmail() {
        Main main = startApp();
        Aktivasi aktivasi = fromMenu(main, 5, Aktivasi.class);
        answerPassword("1234");
        // The challenge code shown on Aktivasi must be passed on to Registrasi.
        String chal = text(aktivasi, R.id.aktivasi_etChallangecode);
        click(aktivasi, R.id.aktivasi_tvRegistrasi);
        Registrasi reg = open(aktivasi, Registrasi.class);
        assertEquals(chal, text(reg, R.id.aktivasibaru_etChallCode));
        // Clears the started intents, so the later null check sees only intents started by the
        // Daftar clicks.
        shadowOf(reg).clearNextStartedActivities();

        type(reg, R.id.aktivasibaru_etEmail, "a@b.id");
        type(reg, R.id.aktivasibaru_etNotlp, "0811");
        // The fields are checked in order: name, then email, then phone. Each empty one gives its
        // own toast.
        click(reg, R.id.aktivasibaru_btnDaftar);
        assertEquals("Nama Laundry Tidak Boleh Kosong", lastToast());
        type(reg, R.id.aktivasibaru_etNamaLaundry, "Bersih");
        type(reg, R.id.aktivasibaru_etEmail, "");
        click(reg, R.id.aktivasibaru_btnDaftar);
        assertEquals("Email Tidak Boleh Kosong", lastToast());
        type(reg, R.id.aktivasibaru_etEmail, "a@b.id");
        type(reg, R.id.aktivasibaru_etNotlp, "");
        click(reg, R.id.aktivasibaru_btnDaftar);
        assertEquals("No. Tlp Tidak Boleh Kosong", lastToast());
        // No intent is started while any field is empty.
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.aktivasibaru_etNotlp, "0811");
        click(reg, R.id.aktivasibaru_btnDaftar);
        // Daftar starts a chooser that wraps an ACTION_SEND of type message/rfc822. The subject is
        // "Aktivasi BLM", and the body holds one line per field followed by the challenge code.
        Intent chooser = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Aktivasi BLM", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Nama Laundry : Bersih\nEmail : a@b.id\nNo Tlp : 0811\nChallenge Code : " + chal + "\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void registrasiWithoutAChallengeCodeShowsItsErrorOnTheScreen() {
        startApp();
        // Registrasi is built directly, without the challenge code that Aktivasi passes on. Daftar
        // therefore reports that the code could not be generated.
        Registrasi reg = Robolectric.buildActivity(Registrasi.class).setup().get();
        type(reg, R.id.aktivasibaru_etNamaLaundry, "Bersih");
        type(reg, R.id.aktivasibaru_etEmail, "a@b.id");
        type(reg, R.id.aktivasibaru_etNotlp, "0811");
        click(reg, R.id.aktivasibaru_btnDaftar);
        assertEquals("Gagal generate Challenge code", alertMessage());
        // a dialog needs the activity's window, not the application context
        assertSame(reg, ((ContextWrapper) lastAlert().getContext()).getBaseContext());
    }
}

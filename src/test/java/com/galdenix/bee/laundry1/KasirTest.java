/*
 * Robolectric tests of the sale flow, from app start through opening a shift with a Modal of
 * 100,000 to the Kasir screen. A test adds grid items to the invoice and enters a weight on the Kg
 * numpad dialog, then picks a package. It goes on to LaundryBP for the customer and to Checkout
 * for cash. Results are checked on the shown views, toasts and alerts, and by raw SQL on the app
 * database, which query reads back as joined text. openKasir must run first in each test, since it
 * also stores the Kasir controller that tests later pause, resume or destroy.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.view.BukaTutup;
import com.galdenix.bee.laundry1.activity.view.Checkout;
import com.galdenix.bee.laundry1.activity.view.Kasir;
import com.galdenix.bee.laundry1.activity.view.LaundryBP;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.custom.view.BeeETPrefix;
import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.dialog.DialogItemX;
import com.galdenix.bee.laundry1.dialog.DialogKgInput;
import com.galdenix.bee.laundry1.dialog.DialogSvcInput;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class KasirTest extends AppTest {

    // ---- the way there: Splash -> Main -> Buka Kasir -> Kasir

    private ActivityController<Kasir> kasirScreen;

    /**
     * Grants the SMS, phone state and storage permissions before the app starts, then opens a
     * shift with a Modal of 100,000 and follows Main's New button to Kasir.
     */
    private Kasir openKasir() {
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main main = startApp();
        click(main, R.id.main_btnBukaTutup);
        BukaTutup bukaTutup = open(main, BukaTutup.class);
        ((EditText) bukaTutup.findViewById(R.id.bukatutup_etModal)).setText("100000");
        click(bukaTutup, R.id.bukatutup_btnBukaTutup);
        // Opening the shift enables Main's New button, the way into Kasir.
        assertTrue(main.findViewById(R.id.main_btnNew).isEnabled());
        click(main, R.id.main_btnNew);
        Intent intent = nextStarted(main);
        assertEquals(Kasir.class.getName(), intent.getComponent().getClassName());
        // Built from Main's own intent and kept in the field so a test can later drive Kasir's
        // lifecycle.
        kasirScreen = Robolectric.buildActivity(Kasir.class, intent).setup();
        return kasirScreen.get();
    }

    private static GridView grid(Kasir kasir) {
        return kasir.findViewById(R.id.new_gvItems);
    }

    private static ListView invoice(Kasir kasir) {
        return kasir.findViewById(R.id.new_lvInvoice);
    }

    /** "name xqty" lines of Kasir's invoice list. */
    private static List<String> invoiceLines(Kasir kasir) {
        ListView list = invoice(kasir);
        List<String> lines = new ArrayList<>();
        // Rows are made straight from the adapter, so every line is read whether or not the list
        // has laid it out. Quantities show as decimals, for example "name x2.0".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.item_posmain_lvinvoice_tvItem)).getText() + " x"
                    + ((TextView) row.findViewById(R.id.item_posmain_lvinvoice_tvItemQty)).getText());
        }
        return lines;
    }

    private static String itemName(Kasir kasir, int position) {
        // Like the invoice rows, the cell is made from the adapter rather than taken from the
        // laid-out grid.
        View cell = grid(kasir).getAdapter().getView(position, null, grid(kasir));
        return ((TextView) cell.findViewById(R.id.item_itemmenu_tvItem)).getText().toString();
    }

    private static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles the main looper so work posted by the click has run before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the Kg dialog shown last: types the weight on the numpad and presses OK. */
    private static void typeKgAndOk(String weight) {
        Dialog kg = lastDialog();
        assertTrue(kg instanceof DialogKgInput);
        for (char c : weight.toCharArray()) {
            // Maps '.' to the numpad's colon key and each digit to its key by c - '0', so the
            // weight may hold only digits and a dot. An empty weight presses OK alone.
            int id = c == '.' ? R.id.numpad_btnColon : new int[]{R.id.numpad_btnZero, R.id.numpad_btnOne,
                    R.id.numpad_btnTwo, R.id.numpad_btnThree, R.id.numpad_btnFour, R.id.numpad_btnFive,
                    R.id.numpad_btnSix, R.id.numpad_btnSeven, R.id.numpad_btnEight, R.id.numpad_btnNine}[c - '0'];
            clickIn(kg, id);
        }
        clickIn(kg, R.id.kginput_btnOk);
    }

    /** On the package dialog shown last: picks the package by name and presses OK. */
    private static void pickPackage(String name) {
        Dialog svc = lastDialog();
        assertTrue(svc instanceof DialogSvcInput);
        ListView list = svc.findViewById(R.id.svcinput_lvSvc);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Taps each row equal to the name; if none matches nothing is tapped, and OK is still
            // pressed.
            if (name.equals(list.getAdapter().getItem(i))) tapRow(list, i);
        }
        clickIn(svc, R.id.svcinput_btnOk);
    }

    /** Kasir with the first item twice and 2.5 kg of Kering (7500/kg), then Done: LaundryBP. */
    private static LaundryBP toLaundryBP(Kasir kasir) {
        // Two taps on the first cell make one line of quantity 2. With 2.5 kg of Kering at 7,500 a
        // kg, the total is 18,750, the figure later tests expect.
        tapRow(grid(kasir), 0);
        tapRow(grid(kasir), 0);
        click(kasir, R.id.new_btnKg);
        typeKgAndOk("2.5");
        pickPackage("Kering");
        click(kasir, R.id.new_btnDone);
        return open(kasir, LaundryBP.class);
    }

    private static void newCustomer(LaundryBP bp, String name, String phone, String address) {
        ((android.widget.RadioButton) bp.findViewById(R.id.laundrybp_rbNewCust)).setChecked(true);
        // The new-customer option is ticked before typing, so LaundryBP treats the phone as one to
        // register.
        type(bp, R.id.laundrybp_etNewCustNama, name);
        type(bp, R.id.laundrybp_etNewCustHP, phone);
        type(bp, R.id.laundrybp_etNewCustAlamat, address);
    }

    /** The rows as "a|b; c|d". */
    private static String query(String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = db().rawQuery(sql, null)) {
            // Rows are joined with "; " and columns with "|", so no rows give an empty string. A
            // null column appends as the text null, since getString returns null for it.
            while (c.moveToNext()) {
                if (out.length() > 0) out.append("; ");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if (i > 0) out.append("|");
                    out.append(c.getString(i));
                }
            }
        }
        return out.toString();
    }

    /**
     * Joins each sale to its flag, package and customer. The total is cast to an integer so 18750
     * prints without a decimal, and rows are ordered by saleid so sales read in the order saved.
     */
    private static final String SALE = "SELECT s.saleno, s.ispaid, f.flagname, s.berat, v.scvexp, CAST(s.total AS INTEGER), b.bpusrid, b.bpname"
            + " FROM sale s JOIN flag f ON f.idflag = s.flagid JOIN svc v ON v.id = s.svcid"
            + " JOIN bp b ON b.bpid = s.bpid ORDER BY s.saleid";

    // ---- items on the invoice

    @Test
    public void gridTapsAddItemsAndTheItemDialogSetsOrRemovesALine() {
        Kasir kasir = openKasir();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(kasir).getAdapter().getCount(); i++) names.add(itemName(kasir, i));
        // The grid shows 16 items, in the item table's itemid order.
        assertEquals(16, names.size());
        assertEquals(query("SELECT itemdesc FROM item ORDER BY itemid"), String.join("; ", names));
        String first = names.get(0), second = names.get(1);

        tapRow(grid(kasir), 0);
        tapRow(grid(kasir), 1);
        // A second tap on the same item raises its quantity instead of adding a line.
        tapRow(grid(kasir), 0);
        assertEquals(List.of(first + " x2.0", second + " x1.0"), invoiceLines(kasir));

        tapRow(invoice(kasir), 0);
        Dialog item = lastDialog();
        assertTrue(item instanceof DialogItemX);
        EditText qty = item.findViewById(R.id.dialog_item_etQuantity);
        // The item dialog opens with the line's quantity. Plus twice and minus once gives 2 + 1 +
        // 1 - 1 = 3, shown but not yet saved.
        assertEquals("2", qty.getText().toString());
        clickIn(item, R.id.dialog_item_btnQuantityPlus);
        clickIn(item, R.id.dialog_item_btnQuantityPlus);
        clickIn(item, R.id.dialog_item_btnQuantityMin);
        assertEquals("3", qty.getText().toString());

        // an empty or 0 quantity is refused and changes nothing
        for (String refused : new String[]{"", "0"}) {
            // Toasts are cleared on each pass so lastToast can only see the one this save raised.
            ShadowToast.reset();
            qty.setText(refused);
            clickIn(item, R.id.dialog_item_btnSave);
            assertEquals("Jumlah item tidak boleh kosong", lastToast());
            assertTrue(item.isShowing());
        }
        // The refused saves left the line at 2; the 3 shown in the dialog was never applied.
        assertEquals(List.of(first + " x2.0", second + " x1.0"), invoiceLines(kasir));

        qty.setText("5");
        clickIn(item, R.id.dialog_item_btnSave);
        assertFalse(item.isShowing());
        // Saving 5 replaces the quantity rather than adding to it.
        assertEquals(List.of(first + " x5.0", second + " x1.0"), invoiceLines(kasir));

        tapRow(invoice(kasir), 1);
        // Delete in the second line's dialog removes only that line.
        clickIn(lastDialog(), R.id.dialog_item_btnDelete);
        assertEquals(List.of(first + " x5.0"), invoiceLines(kasir));

        // a closed Kasir no longer takes the item events
        kasirScreen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(kasir));
    }

    // ---- weight and package

    @Test
    public void weightTimesThePackagePriceIsTheTotal() {
        Kasir kasir = openKasir();
        click(kasir, R.id.new_btnKg);
        Dialog kg = lastDialog();
        BeeETPrefix field = kg.findViewById(R.id.numpad_etInput);
        // The field's left padding must cover the drawn "Kg " prefix, rounded up to whole pixels,
        // so typed digits do not overlap it.
        assertTrue("the text starts after the Kg prefix",
                field.getPaddingLeft() >= Math.ceil(field.getPaint().measureText("Kg ")));

        // Pressing OK with nothing typed shows a toast and keeps the dialog open.
        typeKgAndOk("");
        assertEquals("Masukkan jumlah kg terlebih dahulu", lastToast());
        assertTrue(kg.isShowing());

        // Typing goes on in the same dialog; after OK the package dialog appears, listing Basah
        // before Kering.
        typeKgAndOk("2.5");
        assertEquals("2.5", field.getText().toString());
        ListView packages = lastDialog().findViewById(R.id.svcinput_lvSvc);
        assertEquals("Basah", packages.getAdapter().getItem(0));
        assertEquals("Kering", packages.getAdapter().getItem(1));
        pickPackage("Kering");

        assertEquals("Kg 2.5", ((Button) kasir.findViewById(R.id.new_btnKg)).getText().toString());
        // 2.5 kg at Kering's 7,500 a kg gives 18,750, shown grouped after Rp.
        assertEquals("Rp 18,750", ((TextView) kasir.findViewById(R.id.new_tvTotal)).getText().toString());
        assertFalse(kg.isShowing());
    }

    // ---- Done

    @Test
    public void doneRefusesAnEmptyInvoiceAndAsksForTheWeightBeforeLaundryBP() {
        Kasir kasir = openKasir();
        // Done on an empty invoice only toasts and starts no screen.
        click(kasir, R.id.new_btnDone);
        assertEquals("Silahkan pilih item terlebih dahulu", lastToast());
        assertNull(shadowOf(kasir).getNextStartedActivity());

        tapRow(grid(kasir), 3);
        click(kasir, R.id.new_btnDone);
        // With items but no weight, Done opens the Kg dialog instead of LaundryBP.
        assertTrue("asks for the weight first", lastDialog() instanceof DialogKgInput);
        assertNull(shadowOf(kasir).getNextStartedActivity());
        typeKgAndOk("3");
        pickPackage("Basah");
        // 3 kg of Basah brings the total to 15,000, after which Done opens LaundryBP.
        assertEquals("Rp 15,000", ((TextView) kasir.findViewById(R.id.new_tvTotal)).getText().toString());
        open(kasir, LaundryBP.class);
    }

    /** Today's sales, as if sold earlier through Kasir: count of them, each of that total. */
    private static void soldToday(int count, double total) {
        for (int i = 0; i < count; i++) {
            // Each row carries only the in-date and the total, the two values this limit test
            // varies.
            Sale sale = new Sale();
            sale.setSaledatein(System.currentTimeMillis());
            sale.setTotal(total);
            DBGeneralFactory.addData(DBConstant.SALE_KEY, sale);
        }
    }

    @Test
    public void doneIsRefusedOnceTodayReaches25SalesOrRp250000() {
        Kasir kasir = openKasir();
        tapRow(grid(kasir), 0);
        click(kasir, R.id.new_btnKg);
        typeKgAndOk("1");
        pickPackage("Basah");

        soldToday(24, 10000);   // 24 sales, Rp 240.000: still allowed
        // The pending sale is not saved yet, so the check sees 24 sales and 240,000, under both
        // limits, and LaundryBP opens.
        click(kasir, R.id.new_btnDone);
        open(kasir, LaundryBP.class);

        soldToday(1, 1000);     // the 25th sale (Rp 241.000)
        // With 25 saved sales the count limit is reached although the sum is only 241,000, so an
        // alert refuses Done and no screen starts.
        click(kasir, R.id.new_btnDone);
        assertTrue(lastAlert().isShowing());
        assertEquals("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur",
                shadowOf(lastAlert()).getMessage().toString());
        assertNull(shadowOf(kasir).getNextStartedActivity());

        // Emptying the table resets the count, so the next refusal can only come from the sum.
        db().execSQL("DELETE FROM sale");
        soldToday(2, 125000);   // only 2 sales, but Rp 250.000
        // The earlier alert is dismissed first, so isShowing below shows that a new alert
        // appeared.
        lastAlert().dismiss();
        click(kasir, R.id.new_btnDone);
        assertTrue(lastAlert().isShowing());
        assertNull(shadowOf(kasir).getNextStartedActivity());
    }

    // ---- customer, pay later

    @Test
    public void payLaterWithoutPrinterSavesTheSaleForANewThenAnOldCustomer() {
        Kasir kasir = openKasir();
        LaundryBP bp = toLaundryBP(kasir);
        newCustomer(bp, "Budi", "0812345678", "Jl. Mawar 1");
        // Pay later with no printer connected asks whether to connect one or go on with Lanjutkan.
        click(bp, R.id.laundrybp_btnPayLater);
        assertEquals("Lanjutkan", lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);   // Hubungkan Ke Printer
        open(bp, PrinterMenu.class);
        // Going to the printer menu saves nothing yet.
        assertEquals("", query("SELECT saleid FROM sale"));

        click(bp, R.id.laundrybp_btnPayLater);
        press(DialogInterface.BUTTON_POSITIVE);
        // Lanjutkan saves the customer and the sale, toasts and finishes LaundryBP.
        assertEquals("Data sudah tersimpan", lastToast());
        assertTrue(bp.isFinishing());
        // The new customer's phone is also stored as its bpusrid.
        assertEquals("0812345678|Budi|Jl. Mawar 1|0812345678", query("SELECT bpusrid, bpname, bpaddr, bpphone FROM bp"));
        // The first sale is numbered 000-001, unpaid (0), flag Baru, 2.5 kg of Kering and total
        // 18,750.
        assertEquals("000-001|0|Baru|2.5|Kering|18750|0812345678|Budi", query(SALE));
        String firstItem = query("SELECT itemdesc FROM item WHERE itemid = 1");
        // The invoice line is saved as a detail row of the first item with quantity 2.
        assertEquals(firstItem + "|2", query("SELECT i.itemdesc, CAST(d.qty AS INTEGER) FROM saled d JOIN item i ON i.itemid = d.itemid"
                + " JOIN sale s ON s.saleid = d.saleid"));

        // Kasir is empty again; the next sale is an old customer's, found by phone
        kasirScreen.pause().resume();
        // Resumed after the sale, Kasir shows an empty invoice, Kg 0.0 and Rp 0.
        assertEquals(List.of(), invoiceLines(kasir));
        assertEquals("Kg 0.0", ((Button) kasir.findViewById(R.id.new_btnKg)).getText().toString());
        assertEquals("Rp 0", ((TextView) kasir.findViewById(R.id.new_tvTotal)).getText().toString());
        LaundryBP bp2 = toLaundryBP(kasir);
        // Only the known phone is typed, without ticking new customer, and the existing Budi is
        // used.
        type(bp2, R.id.laundrybp_etNewCustHP, "0812345678");
        click(bp2, R.id.laundrybp_btnPayLater);
        press(DialogInterface.BUTTON_POSITIVE);
        // Sale numbers count up to 000-002, and no second customer row is made.
        assertEquals("000-001|0|Baru|2.5|Kering|18750|0812345678|Budi; 000-002|0|Baru|2.5|Kering|18750|0812345678|Budi",
                query(SALE));
        assertEquals("1", query("SELECT count(*) FROM bp"));
    }

    @Test
    public void laundryBPRefusesMissingUnknownOrTakenPhonesAndFindsOldCustomersByName() {
        // Two customers are seeded: Sari with a phone and an address, Budi with neither.
        Bp sari = new Bp();
        sari.setBpusrid("0811111");
        sari.setBpphone("0811111");
        sari.setBpname("Sari");
        sari.setBpaddr("Jl. Melati 2");
        Bp budi = new Bp();
        budi.setBpusrid("0822222");
        budi.setBpname("Budi");
        // The database is set up here because these rows are added before openKasir starts the
        // app.
        DBManager.init(app());
        DBGeneralFactory.addData(DBConstant.BP_KEY, sari);
        DBGeneralFactory.addData(DBConstant.BP_KEY, budi);

        Kasir kasir = openKasir();
        LaundryBP bp = toLaundryBP(kasir);
        // Pay now with no phone typed is refused by a toast.
        click(bp, R.id.laundrybp_btnPayNow);
        assertEquals("Masukkan no HP Terlebih dahulu", lastToast());

        type(bp, R.id.laundrybp_etNewCustHP, "0899999");
        // A phone not on file is refused.
        click(bp, R.id.laundrybp_btnPayNow);
        assertEquals("No HP tidak terdaftar", lastToast());

        newCustomer(bp, "Sari Dua", "0811111", "");
        // Registering a new customer with Sari's phone is refused, and no row is added.
        click(bp, R.id.laundrybp_btnPayNow);
        assertEquals("No HP sudah terdaftar", lastToast());
        assertNull(shadowOf(bp).getNextStartedActivity());
        assertEquals("2", query("SELECT count(*) FROM bp"));

        // an old customer found by name: the suggestion fills in the phone
        ((android.widget.RadioButton) bp.findViewById(R.id.laundrybp_rbOldCust)).setChecked(true);
        ((Spinner) bp.findViewById(R.id.laundrybp_spFilter)).setSelection(1);
        // With old customer ticked and filter entry 1 chosen, the field searches by name; idling
        // lets the choice take effect before typing.
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView phone = bp.findViewById(R.id.laundrybp_etNewCustHP);
        phone.requestFocus();
        phone.setText("Sar");
        // Suggestions are filtered off the main thread, so the test idles until exactly one,
        // Sari's, is there.
        idleUntil("the suggestions", () -> phone.getAdapter().getCount() == 1);
        // a device shows the drop-down here; Robolectric's window counts as gone, so show it as it would
        phone.showDropDown();
        ListView suggestions = dropDownOf(phone);
        // Each suggestion reads "phone - name"; choosing it puts only the phone in the field.
        assertEquals("0811111 - Sari", suggestions.getAdapter().getItem(0));
        tapRow(suggestions, 0);
        assertEquals("0811111", phone.getText().toString());

        click(bp, R.id.laundrybp_btnPayNow);
        // A known phone lets pay now open Checkout, and the sale is not saved until payment.
        open(bp, Checkout.class);
        assertEquals("", query("SELECT saleid FROM sale"));
    }

    private static ListView dropDownOf(AutoCompleteTextView view) {
        try {
            // Reads the private mPopup field by reflection to reach the drop-down's list; any
            // reflection failure fails the test as an AssertionError.
            java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            // The popup has a list only while it shows, which is why the caller shows the
            // drop-down first.
            return ((android.widget.ListPopupWindow) popup.get(view)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- pay now

    @Test
    public void payNowTakesCashThroughCheckoutAndSavesTheSalePaid() {
        Kasir kasir = openKasir();
        LaundryBP bp = toLaundryBP(kasir);
        newCustomer(bp, "Budi", "0812345678", "Jl. Mawar 1");
        click(bp, R.id.laundrybp_btnPayNow);
        Checkout checkout = open(bp, Checkout.class);
        assertEquals("Rp 18,750", ((TextView) checkout.findViewById(R.id.checkout_tvTotal)).getText().toString());

        GridView quick = checkout.findViewById(R.id.checkout_gvSmartButton);
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < quick.getAdapter().getCount(); i++) {
            amounts.add(((Button) quick.getAdapter().getView(i, null, quick)).getText().toString());
        }
        // For 18,750 the quick amounts are the exact total, 19,000, 20,000, 50,000 and 100,000.
        assertEquals(List.of("Rp 18,750", "Rp 19,000", "Rp 20,000", "Rp 50,000", "Rp 100,000"), amounts);
        EditText tunai = checkout.findViewById(R.id.checkout_etTunai);
        TextView kembali = checkout.findViewById(R.id.checkout_tvKembali);
        // The third quick amount fills Tunai with 20,000, leaving change of 20,000 - 18,750 =
        // 1,250.
        quick.getAdapter().getView(2, null, quick).performClick();
        assertEquals("20,000", tunai.getText().toString());
        assertEquals("Rp 1,250", kembali.getText().toString());

        tunai.setText("");
        // Digits are appended one at a time as typing does, and the field regroups them into
        // 10,000.
        for (char c : "10000".toCharArray()) tunai.append(String.valueOf(c));
        assertEquals("10,000", tunai.getText().toString());
        // 10,000 is below 18,750, so OK only toasts and no sale is saved.
        click(checkout, R.id.checkout_btnOk);
        assertEquals("Pembayaran tidak mencukupi", lastToast());
        assertEquals("", query("SELECT saleid FROM sale"));

        // One more 0 makes 100,000, and the change becomes 100,000 - 18,750 = 81,250.
        tunai.append("0");
        assertEquals("100,000", tunai.getText().toString());
        assertEquals("Rp 81,250", kembali.getText().toString());
        click(checkout, R.id.checkout_btnOk);
        press(DialogInterface.BUTTON_POSITIVE);   // Lanjutkan without a printer
        // After Lanjutkan the sale is already saved as paid (1), before the next alert is
        // answered.
        assertEquals("000-001|1|Baru|2.5|Kering|18750|0812345678|Budi", query(SALE));
        // A second alert titled Print Nota Lanjutan follows. Its positive button closes Checkout
        // and LaundryBP and leaves Kasir empty with one sale saved.
        assertEquals("Print Nota Lanjutan", shadowOf(lastAlert()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(checkout.isFinishing());
        assertTrue(bp.isFinishing());
        assertEquals(List.of(), invoiceLines(kasir));
        assertEquals("1", query("SELECT count(*) FROM sale"));
    }
}

/*
 * Exercises the Progress screen on orders written straight to the database through the controller
 * calls that Kasir's flow uses. Tests reach Progress from Main but build it as an
 * ActivityController, so they can pause, resume and destroy it. Each tab's cards are read from
 * that tab's GridView. Helpers tap, long-press and tick cards, read the moves the Status dialog
 * offers and pick one. After each step, settle lets the main looper run 100 ms of posted work. The
 * assertions tie flag 1 to Baru, 2 to Dikerjakan, 3 to Selesai and 4 to Diambil, and tabs 0, 1 and
 * 2 to the first three.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.adapter.ProgressAdapter;
import com.galdenix.bee.laundry1.activity.controller.LaundryBpController;
import com.galdenix.bee.laundry1.activity.controller.LaundryController;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.activity.view.Progress;
import com.galdenix.bee.laundry1.activity.view.ProgressCheckout;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.util.BPrefMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Progress: the three status tabs, status moves, the WhatsApp message and the pickup checkout. */
@Config(qualifiers = "w1280dp-h800dp") // the shop's tablet: every card of a tab fits on screen
public class ProgressTest extends AppTest {

    /**
     * Set by openProgress and kept so tests can pause, resume and destroy the screen.
     */
    private ActivityController<Progress> progress;

    /** Saves an order as Kasir does: 2 x Blazer P and 1 x Blazer W, 3 kg Basah (Rp 15,000). */
    private static Sale order(String name, String phone, boolean paid, int daysAgo, int flag) {
        // Each order calls resetAllData before adding its lines: item 1 twice, item 2 once,
        // service 1 and 3 kg. calculate then totals Rp 15,000, the "Rp 15,000" the detail pane and
        // checkout show.
        LaundryController.resetAllData();
        Item blazer = (Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 1);
        LaundryController.addItemInvoiceQtyByOne(blazer);
        LaundryController.addItemInvoiceQtyByOne(blazer);
        LaundryController.addItemInvoiceQtyByOne((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 2));
        LaundryController.getInvoiceDH().setSvc((Svc) DBGeneralFactory.getDataById(DBConstant.SVC_KEY, 1));
        LaundryController.getInvoiceDH().setTotKg(3);
        LaundryController.calculate();
        Bp bp = new Bp();
        // The phone also serves as the customer's user id, so each customer in a test differs as
        // long as the phones differ.
        bp.setBpusrid(phone);
        bp.setBpname(name);
        bp.setBpphone(phone);
        bp.setBpaddr("");
        LaundryBpController.saveNewBpToDB(bp);
        Sale sale = LaundryController.getInvoiceDH().getSale();
        sale.setBp(bp);
        // Example: 40 days x 86,400,000 ms = 3,456,000,000, above the int maximum of
        // 2,147,483,647. The L suffix keeps the product in long, so it does not wrap.
        sale.setSaledatein(System.currentTimeMillis() - daysAgo * 86_400_000L);
        LaundryController.saveDataToDB(paid);
        // Flag 1 leaves the sale as saved. Any other flag is applied by a second update of the
        // stored sale.
        if (flag != 1) {
            sale.setFlag((Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, flag));
            DBGeneralFactory.updateData(DBConstant.SALE_KEY, sale);
        }
        return sale;
    }

    private static Sale stored(Sale sale) {
        // Reloads by id, so assertions see what was stored rather than the object the test already
        // holds.
        return (Sale) DBGeneralFactory.getDataById(DBConstant.SALE_KEY, sale.getSaleid());
    }

    private static void settle() {
        // Advances the looper's clock by 100 ms, running tasks posted with delays up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Main -> Progress, kept as a controller so that the screen can be paused and resumed. */
    private Progress openProgress(Main main) {
        click(main, R.id.main_btnProgress);
        // Only the Progress intent is taken from Main's queue. The empty loop then drains whatever
        // else Main started, such as its permission request.
        Intent intent = nextStarted(main);
        assertEquals(Progress.class.getName(), intent.getComponent().getClassName());
        while (shadowOf(main).getNextStartedActivity() != null) ; // Main's permission request
        // setup runs the screen through create, start and resume, so its tabs exist before the
        // first settle.
        progress = Robolectric.buildActivity(Progress.class, intent).setup();
        settle();
        return progress.get();
    }

    /**
     * A tab is switched by clicking its view in the tab widget, as a user would.
     */
    private static void tab(Progress p, int index) {
        ((TabHost) p.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        settle();
    }

    private static GridView grid(Progress p) {
        // The current tab's view is searched for its first GridView, which holds that tab's cards.
        return (GridView) findFirst(((TabHost) p.findViewById(R.id.tabhost)).getCurrentView(), GridView.class);
    }

    /** The customer names on the cards of the current tab. */
    private static List<String> cards(Progress p) {
        GridView grid = grid(p);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) names.add(text(grid.getChildAt(i), R.id.item_laundry_tvName));
        // Fails if any card is not laid out, which would leave names missing. The class-level
        // tablet size makes every card fit.
        assertEquals(grid.getAdapter().getCount(), names.size());
        return names;
    }

    private static View card(Progress p, String name) {
        // Names were read in child order, so the index in the list is also the child index in the
        // grid.
        int i = cards(p).indexOf(name);
        if (i < 0) fail("no card of " + name);
        return grid(p).getChildAt(i);
    }

    private static void tap(Progress p, String name) {
        View card = card(p, name);
        // The position comes from the grid itself, so it matches the adapter row behind that card.
        grid(p).performItemClick(card, grid(p).getPositionForView(card), 0);
        settle();
    }

    /** A long press, as AbsListView hands it to the grid's listener. */
    private static void longPress(Progress p, String name) {
        View card = card(p, name);
        grid(p).getOnItemLongClickListener().onItemLongClick(grid(p), card, grid(p).getPositionForView(card), 0);
        settle();
    }

    private static boolean ticked(Progress p, String name) {
        CheckBox box = card(p, name).findViewById(R.id.item_laundry_cbMultiple);
        // A hidden box counts as unticked even when it is checked.
        return box.getVisibility() == View.VISIBLE && box.isChecked();
    }

    /** Status: returns the moves the flag dialog offers. */
    private static String[] status(Progress p) {
        // Each row of the flag dialog's adapter is read as its display string.
        click(p, R.id.progress_btnStatus);
        ListView list = flagList();
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = (String) list.getAdapter().getItem(i);
        return names;
    }

    private static ListView flagList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ListView) findFirst(dialog.getWindow().getDecorView(), ListView.class);
    }

    private static void move(Progress p, String to) {
        List<String> moves = List.of(status(p));
        assertTrue(to + " in " + moves, moves.contains(to));
        int i = moves.indexOf(to);
        // The latest dialog's list is fetched fresh, and the row index serves as both position and
        // id.
        flagList().performItemClick(flagList().getChildAt(i), i, i);
        settle();
    }

    private static void installWhatsApp() {
        // Registering the package name is what lets the app treat WhatsApp as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void tabsListTheOrdersOfTheirStatusAndATapFillsTheDetailPane() {
        Main main = startApp();
        // Ani and Lama are new (flag 1), one day and 40 days old, Budi is in work (flag 2) and
        // Cici is finished (flag 3).
        Sale ani = order("Ani", "0811", false, 1, 1);
        order("Lama", "0819", false, 40, 1);
        order("Budi", "0812", true, 2, 2);
        order("Cici", "0813", true, 3, 3);
        Progress p = openProgress(main);

        // The 40-day-old order falls outside the 30-day window that the tab lists.
        assertEquals(List.of("Ani"), cards(p)); // the order older than 30 days is not listed
        View card = card(p, "Ani");
        assertEquals(ani.getSaleno(), text(card, R.id.item_laundry_tvJlNo));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(ani.getSaledatein())), text(card, R.id.item_laundry_tvTgl));
        assertEquals("0811", text(card, R.id.item_laundry_tvPhone));
        assertEquals("Basah", text(card, R.id.item_laundry_tvPaket));
        // Each tab draws its cards from its own background drawable.
        assertEquals(R.drawable.progressgvnew, shadowOf(card.getBackground()).getCreatedFromResId());
        // Status stays disabled until a card is tapped.
        assertFalse(p.findViewById(R.id.progress_btnStatus).isEnabled());

        tap(p, "Ani");
        assertEquals("Ani", text(p.getWindow().getDecorView(), R.id.progress_tvName));
        assertEquals("0811", text(p.getWindow().getDecorView(), R.id.progress_tvPhone));
        assertEquals("Rp 15,000", text(p.getWindow().getDecorView(), R.id.progress_tvTotal));
        ListView detail = p.findViewById(R.id.progress_lvLaundryDetail);
        // Two invoice lines, with quantities shown as decimals "2.0" and "1.0".
        assertEquals(2, detail.getChildCount());
        assertEquals("Blazer P", text(detail.getChildAt(0), R.id.item_posmain_lvinvoice_tvItem));
        assertEquals("2.0", text(detail.getChildAt(0), R.id.item_posmain_lvinvoice_tvItemQty));
        assertEquals("Blazer W", text(detail.getChildAt(1), R.id.item_posmain_lvinvoice_tvItem));
        assertEquals("1.0", text(detail.getChildAt(1), R.id.item_posmain_lvinvoice_tvItemQty));
        assertTrue(p.findViewById(R.id.progress_btnStatus).isEnabled());

        // A long press ticks the card and a second long press unticks it.
        longPress(p, "Ani");
        assertTrue(ticked(p, "Ani"));
        longPress(p, "Ani");
        assertFalse(ticked(p, "Ani"));

        // Switching tabs clears the detail pane and disables Status again.
        tab(p, 1);
        assertEquals("", text(p.getWindow().getDecorView(), R.id.progress_tvName));
        assertFalse(p.findViewById(R.id.progress_btnStatus).isEnabled());
        assertEquals(List.of("Budi"), cards(p));
        assertEquals(R.drawable.progressgvonprogress, shadowOf(card(p, "Budi").getBackground()).getCreatedFromResId());
        tab(p, 2);
        assertEquals(List.of("Cici"), cards(p));
        assertEquals(R.drawable.progressgvfinished, shadowOf(card(p, "Cici").getBackground()).getCreatedFromResId());

        tap(p, "Cici");
        assertEquals("Cici", text(p.getWindow().getDecorView(), R.id.progress_tvName));
        // Pausing and resuming clears the pane and empties the detail list.
        progress.pause().resume();
        assertEquals("", text(p.getWindow().getDecorView(), R.id.progress_tvName));
        assertEquals(0, detail.getAdapter().getCount());

        // closing Progress closes the screens of its tabs too
        Activity selesai = (Activity) grid(p).getContext();
        // The grid's context is the tab's own activity, and destroying Progress is expected to
        // destroy it too.
        progress.pause().stop().destroy();
        assertTrue(selesai.isDestroyed());
    }

    @Test
    public void statusOffersTheMovesOfEachTabAndSavesTheMove() {
        Main main = startApp();
        Sale ani = order("Ani", "0811", false, 1, 1);
        order("Cici", "0813", true, 1, 3);
        Progress p = openProgress(main);

        tap(p, "Ani");
        // A new order offers only Dikerjakan. Moving it stores flag 2 and its card leaves the tab.
        assertArrayEquals(new String[]{"Dikerjakan"}, status(p));
        move(p, "Dikerjakan");
        assertEquals(2, stored(ani).getFlag().getIdFlag());
        assertEquals(List.of(), cards(p));

        tab(p, 1);
        tap(p, "Ani");
        // An order in work offers Baru and Selesai. Going back stores flag 1 and the order returns
        // to tab 0.
        assertArrayEquals(new String[]{"Baru", "Selesai"}, status(p));
        move(p, "Baru");
        assertEquals(1, stored(ani).getFlag().getIdFlag());
        assertEquals(List.of(), cards(p));
        tab(p, 0);
        assertEquals(List.of("Ani"), cards(p));

        tab(p, 2);
        tap(p, "Cici");
        // A finished order offers Dikerjakan and Diambil.
        assertArrayEquals(new String[]{"Dikerjakan", "Diambil"}, status(p));
    }

    @Test
    public void finishingOffersTheWhatsAppMessageBuiltFromTheTemplate() {
        Main main = startApp();
        Sale budi = order("Budi", "0812", true, 1, 2);
        order("Cici", "0813", true, 1, 2);
        Progress p = openProgress(main);
        tab(p, 1);

        tap(p, "Cici");
        move(p, "Selesai");
        // Selesai asks whether to message the customer.
        assertEquals("Apakah anda ingin mengirim pesan melalui whatsapp ke Cici?", shadowOf(lastAlert()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Without WhatsApp installed, yes only shows a toast and starts nothing, but the order has
        // still moved out of tab 1.
        assertEquals("WhatsApp belum terinstall", lastToast());
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(List.of("Budi"), cards(p));

        installWhatsApp();
        tap(p, "Budi");
        move(p, "Selesai");
        assertEquals(3, stored(budi).getFlag().getIdFlag());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        // The stored phone 0812 is sent as +62812, with its leading 0 replaced by +62.
        assertTrue(uri.toString(), uri.toString().startsWith("https://api.whatsapp.com/send?phone=+62812&text="));
        assertEquals("Hi Budi, laundry anda dengan no nota " + budi.getSaleno()
                + " telah selesai dan bisa diambil\nTerima Kasih", uri.getQueryParameter("text"));
        tab(p, 2);
        // Both finished orders now appear in tab 2.
        assertEquals(List.of("Budi", "Cici"), cards(p));
    }

    @Test
    public void multiSelectActsOnceOnExactlyTheTickedOrders() {
        Main main = startApp();
        Sale ani = order("Ani", "0811", true, 1, 2);
        Sale budi = order("Budi", "0812", true, 2, 2);
        Sale cici = order("Cici", "0813", true, 3, 2);
        Sale dedi = order("Dedi", "0814", true, 4, 2);
        // The saved template's [nama_cust] and [no_nota] are expected to become each customer's
        // name and sale number.
        BPrefMgr.saveToPreferences(app(), BeeConstant.SMSSETTING_SAVEDTEXT, "Halo [nama_cust], nota [no_nota] siap");
        installWhatsApp();
        Progress p = openProgress(main);
        tab(p, 1);

        // A long press starts multi-select on Budi, and the tap on Cici then ticks it instead of
        // opening its detail.
        longPress(p, "Budi");
        tap(p, "Cici");
        assertTrue(ticked(p, "Budi") && ticked(p, "Cici") && !ticked(p, "Ani"));
        // The dialog count is taken first, so only dialogs shown by this move are answered.
        int shown = ShadowDialog.getShownDialogs().size();
        move(p, "Selesai");
        // one WhatsApp question per ticked order, each sending its own message
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            // Only AlertDialogs are the WhatsApp questions. Other dialogs, such as the flag list,
            // are skipped.
            if (!(dialog instanceof AlertDialog)) continue;
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            texts.add(shadowOf(p).getNextStartedActivity().getData().getQueryParameter("text"));
        }
        // One message per ticked order, Budi before Cici, each with its own sale number.
        assertEquals(List.of("Halo Budi, nota " + budi.getSaleno() + " siap", "Halo Cici, nota " + cici.getSaleno() + " siap"), texts);
        assertEquals(3, stored(budi).getFlag().getIdFlag());
        assertEquals(3, stored(cici).getFlag().getIdFlag());
        // The moved orders leave the tab, and the remaining cards are unticked.
        assertEquals(List.of("Ani", "Dedi"), cards(p));
        assertFalse(ticked(p, "Ani") || ticked(p, "Dedi"));

        // the cards now show other orders: only what is ticked anew moves
        tap(p, "Dedi");
        // After the move a single tap still ticks, and only Dedi is ticked.
        assertTrue(ticked(p, "Dedi"));
        move(p, "Baru");
        assertEquals(1, stored(dedi).getFlag().getIdFlag());
        assertEquals(2, stored(ani).getFlag().getIdFlag());
        assertEquals(3, stored(budi).getFlag().getIdFlag());
        // Only Dedi moved, and the others keep the flags set earlier.
        assertEquals(3, stored(cici).getFlag().getIdFlag());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone: the cards scroll and are reused
    public void aCardReusedForAnotherOrderDoesNotShowItAsTicked() {
        // Twelve new orders, all one day old.
        Main main = startApp();
        for (int i = 0; i < 12; i++) order("P" + i, "08" + (10 + i), true, 1, 1);
        Progress p = openProgress(main);
        GridView grid = grid(p);
        // Fewer than 6 cards are on screen, so the ticked positions all lie below 6.
        assertTrue(grid.getChildCount() < 6);
        // every card on screen is ticked, then the list scrolls on to orders that reuse them
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        for (int i = 1; i < grid.getChildCount(); i++) grid.performItemClick(grid.getChildAt(i), i, 0);
        settle();
        // One active sale per ticked card.
        assertEquals(grid.getChildCount(), ((ProgressAdapter) grid.getAdapter()).getActiveSales().size());

        // Scrolls until position 6 or later is first on screen. Every visible card then shows an
        // order that was never ticked, so any checked box would come from a reused view.
        while (grid.getFirstVisiblePosition() < 6) {
            grid.scrollListBy(grid.getHeight() / 2);
            settle();
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertFalse(((CheckBox) grid.getChildAt(i).findViewById(R.id.item_laundry_cbMultiple)).isChecked());
        }
    }

    @Test
    public void diambilInMultiSelectTakesTheOrdersOnlyWhenAllArePaid() {
        Main main = startApp();
        Sale ani = order("Ani", "0811", true, 1, 3);
        Sale budi = order("Budi", "0812", false, 2, 3);
        Sale cici = order("Cici", "0813", true, 3, 3);
        Progress p = openProgress(main);
        tab(p, 2);

        longPress(p, "Ani");
        tap(p, "Budi");
        move(p, "Diambil");
        // A pick that includes an unpaid order fails with "Progress Gagal", and no flag changes.
        assertEquals("Progress Gagal", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(3, stored(ani).getFlag().getIdFlag());
        assertEquals(3, stored(budi).getFlag().getIdFlag());

        tap(p, "Ani");
        tap(p, "Cici");
        move(p, "Diambil");
        // With only paid orders picked, both are stored as taken (flag 4).
        assertEquals(4, stored(ani).getFlag().getIdFlag());
        assertEquals(4, stored(cici).getFlag().getIdFlag());
        // Taking an order also stores its date out.
        assertTrue(stored(cici).getSaledateout() > 0);
        assertEquals(List.of("Budi"), cards(p));
    }

    @Test
    public void diambilTakesAPaidOrderAndSendsAnUnpaidOneToCheckout() {
        Main main = startApp();
        Sale ani = order("Ani", "0811", true, 1, 3);
        Sale budi = order("Budi", "0812", false, 2, 3);
        Progress p = openProgress(main);
        tab(p, 2);

        tap(p, "Ani");
        move(p, "Diambil");
        assertEquals(4, stored(ani).getFlag().getIdFlag());
        assertTrue(stored(ani).getSaledateout() > 0);
        assertEquals(List.of("Budi"), cards(p));

        tap(p, "Budi");
        move(p, "Diambil");
        // An unpaid order asks for payment first, and yes opens ProgressCheckout.
        assertEquals("Laundry belum dibayar, lanjut ke pembayaran?", shadowOf(lastAlert()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        ProgressCheckout checkout = open(p, ProgressCheckout.class);
        settle();
        assertEquals("Rp 15,000", text(checkout.getWindow().getDecorView(), R.id.checkout_tvTotal));

        ((TextView) checkout.findViewById(R.id.checkout_etTunai)).setText("10000");
        // Rp 10,000 against Rp 15,000 shows -5,000, OK is refused with a toast, and the order
        // stays unpaid.
        assertEquals("Rp -5,000", text(checkout.getWindow().getDecorView(), R.id.checkout_tvKembali));
        click(checkout, R.id.checkout_btnOk);
        assertEquals("Pembayaran tidak mencukupi", lastToast());
        assertFalse(stored(budi).isPaid());

        // The quick-pay buttons are the grid adapter's items, and the one tagged "20000" fills in
        // the cash, leaving change of Rp 5,000.
        GridView quickPay = checkout.findViewById(R.id.checkout_gvSmartButton);
        Button pay20000 = null;
        for (int i = 0; i < quickPay.getAdapter().getCount(); i++) {
            Button b = (Button) quickPay.getAdapter().getItem(i);
            if ("20000".equals(b.getTag())) pay20000 = b;
        }
        pay20000.performClick();
        assertEquals("Rp 5,000", text(checkout.getWindow().getDecorView(), R.id.checkout_tvKembali));

        // no printer: "Hubungkan Ke Printer" opens PrinterMenu, "Lanjutkan" saves without printing
        click(checkout, R.id.checkout_btnOk);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(PrinterMenu.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the printer menu stores nothing, and the flag stays 3.
        assertEquals(3, stored(budi).getFlag().getIdFlag());
        click(checkout, R.id.checkout_btnOk);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(checkout.isFinishing());
        assertTrue(stored(budi).isPaid());
        // "Lanjutkan" stores the order as paid and taken, sets its date out and finishes the
        // checkout.
        assertEquals(4, stored(budi).getFlag().getIdFlag());
        assertTrue(stored(budi).getSaledateout() > 0);
        settle();
        // After settling, the Selesai tab no longer lists the taken order.
        assertEquals(List.of(), cards(p));
    }

    @Test
    public void aPickupPaymentLeftForThePrinterMenuLeavesTheOrderUnpaid() {
        Main main = startApp();
        Sale budi = order("Budi", "0812", false, 2, 3);
        Progress p = openProgress(main);
        tab(p, 2);
        tap(p, "Budi");
        move(p, "Diambil");
        press(DialogInterface.BUTTON_POSITIVE);
        ProgressCheckout checkout = open(p, ProgressCheckout.class);
        ((TextView) checkout.findViewById(R.id.checkout_etTunai)).setText("20000");
        click(checkout, R.id.checkout_btnOk);
        // Cash is typed, but the cashier goes to the printer menu and then backs out of both
        // screens.
        press(DialogInterface.BUTTON_NEGATIVE); // Hubungkan Ke Printer, then back out of both
        assertEquals(PrinterMenu.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        checkout.finish();
        // Pausing and resuming reloads the tab, and Diambil again asks for payment, because the
        // order is still unpaid and at flag 3.
        progress.pause().resume();

        tap(p, "Budi");
        move(p, "Diambil");
        assertEquals("Laundry belum dibayar, lanjut ke pembayaran?", shadowOf(lastAlert()).getMessage());
        assertFalse(stored(budi).isPaid());
        assertEquals(3, stored(budi).getFlag().getIdFlag());
    }
}

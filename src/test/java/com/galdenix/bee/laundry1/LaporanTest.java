/*
 * Drives the sales-report screen (LaporanPenj) under Robolectric. Orders are stored through the
 * same controllers the till uses, then marked taken at chosen times, and the report's lists,
 * period buttons and reprint button are read back. sell builds and saves one order, and taken
 * flags it and rewrites its taken time. at and day turn day offsets into timestamps and into the
 * dd/MM/yyyy text the period buttons show. rows renders adapter rows as plain strings, so the
 * assertions compare text. The tests show that the list filters by taken time, not entry time.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.controller.LaundryBpController;
import com.galdenix.bee.laundry1.activity.controller.LaundryController;
import com.galdenix.bee.laundry1.activity.controller.ProgressController;
import com.galdenix.bee.laundry1.activity.view.LaporanPenj;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Svc;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LaporanTest extends AppTest {

    /**
     * A pay-later order of items 1 and 2 by weight in package Basah (Rp 5,000 per kg), entered at
     * dateIn, saved the way Kasir and LaundryBP save one (a new customer with that phone).
     */
    static Sale sell(String phone, double kg, long dateIn) {
        // Clears any invoice left in the shared controller state, so this order holds only the
        // lines added below.
        LaundryController.resetAllData();
        LaundryController.addItemInvoiceQtyByOne((Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 1));
        Item twice = (Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, 2);
        LaundryController.addItemInvoiceQtyByOne(twice);
        LaundryController.addItemInvoiceQtyByOne(twice);
        LaundryController.getInvoiceDH().setTotKg(kg);
        LaundryController.getInvoiceDH().setSvc((Svc) DBGeneralFactory.getDataById(DBConstant.SVC_KEY, 1));
        // Totals come from the weight and package set just above, so this must follow both
        // setters; 3 kg at Rp 5,000 gives the Rp 15,000 the first test expects.
        LaundryController.calculate();
        Bp bp = new Bp();
        bp.setBpusrid(phone);
        bp.setBpphone(phone);
        bp.setBpname("Pelanggan " + phone);
        bp.setBpaddr("");
        LaundryBpController.saveNewBpToDB(bp);
        Sale sale = LaundryController.getInvoiceDH().getSale();
        // The sale points at the customer as read back from the database by its user id (the
        // phone), not at the Bp object built above.
        sale.setBp((Bp) DBSpecificFactory.getDataByUsrId(phone));
        sale.setSaledatein(dateIn);
        LaundryController.saveDataToDB(false);
        // Resets again so the next order or screen starts from an empty invoice; the returned Sale
        // object is still used by taken.
        LaundryController.resetAllData();
        return sale;
    }

    /** Marks the order taken (Diambil) as Progress does, then dates the taking. */
    static void taken(Sale sale, long dateOut) {
        // Flags the order as taken as the Progress screen does; the taken time is then overwritten
        // so the test controls it, whatever was stored here.
        ProgressController.saveSaleDiambil(sale, (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_DIAMBIL));
        sale.setSaledateout(dateOut);
        DBGeneralFactory.updateData(DBConstant.SALE_KEY, sale);
    }

    /** Today (days 0), yesterday (-1) ... at that hour and minute. */
    static long at(int days, int hour, int minute) {
        // The day offset is added first and the clock fields are fixed after, so at(-1, 9, 0) is
        // yesterday at 09:00:00.000 local time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String day(int days) {
        // Noon only picks the calendar day; the result is the date text the period buttons show.
        return new SimpleDateFormat("dd/MM/yyyy").format(at(days, 12, 0));
    }

    /**
     * Renders every adapter row with a fresh view and joins the texts of the given TextViews with
     * " | "; an empty adapter gives an empty array.
     */
    static String[] rows(ListView list, int... ids) {
        ListAdapter adapter = list.getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) s.append(s.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
            rows[i] = s.toString();
        }
        return rows;
    }

    static String[] orders(LaporanPenj laporan) {
        return rows((ListView) laporan.findViewById(R.id.laporanpenj_lvGeneral), R.id.item_lapgnrl_tvKode);
    }

    /** Taps the period button, picks the date in the picker it opens and presses OK. */
    static void pick(Activity screen, int button, int days) {
        // The click opens a DatePickerDialog; it is set to the offset day, OK is pressed, and the
        // button must then show that date.
        click(screen, button);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(days, 12, 0));
        ((DatePickerDialog) lastAlert()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(day(days), ((Button) screen.findViewById(button)).getText().toString());
    }

    @Test
    public void laporanListsTodaysTakenOrdersAndReprintsTheTappedOne() {
        Main main = startApp();
        // Entered yesterday but taken now, so it is listed under today's default period.
        Sale order = sell("0811", 3, at(-1, 9, 0));
        taken(order, System.currentTimeMillis());
        sell("0812", 2, System.currentTimeMillis()); // not taken yet

        click(main, R.id.main_btnLaporan);
        LaporanPenj laporan = open(main, LaporanPenj.class);
        assertEquals(day(0), ((Button) laporan.findViewById(R.id.laporanpenj_btnStartPeriod)).getText().toString());
        assertEquals(day(0), ((Button) laporan.findViewById(R.id.laporanpenj_btnEndPeriod)).getText().toString());
        ListView list = (ListView) laporan.findViewById(R.id.laporanpenj_lvGeneral);
        // Code, total and entry date-time: 3 kg × Rp 5,000 = Rp 15,000, dated at its entry
        // yesterday at 09:00.
        assertEquals("000-001 | Rp 15,000 | " + day(-1) + " - 09:00",
                rows(list, R.id.item_lapgnrl_tvKode, R.id.item_lapgnrl_tvTotal, R.id.item_lapgnrl_tvTgl)[0]);
        // A single row, because the second order was never taken.
        assertEquals(1, list.getAdapter().getCount());
        Button print = (Button) laporan.findViewById(R.id.laporanpenj_btnPrintNota);
        assertFalse(print.isEnabled());

        // Selecting the row fills the detail panel with the order's weight and item lines and
        // enables printing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(print.isEnabled());
        assertEquals("Kg 3.0", ((TextView) laporan.findViewById(R.id.laporanpenj_tvTotalDetails)).getText().toString());
        String[] items = rows((ListView) laporan.findViewById(R.id.laporanpenj_lvDetail), R.id.item_posmain_lvinvoice_tvItem, R.id.item_posmain_lvinvoice_tvItemQty);
        assertEquals("Blazer P | 1.0", items[0]);
        assertEquals("Blazer W | 2.0", items[1]);
        assertEquals(2, items.length);

        click(laporan, R.id.laporanpenj_btnPrintNota);
        press(DialogInterface.BUTTON_NEGATIVE); // Hubungkan Ke Printer
        // Choosing to connect opens PrinterMenu; Lanjutkan with no printer connected only shows
        // the failure toast.
        assertEquals(PrinterMenu.class.getName(), shadowOf(laporan).getNextStartedActivity().getComponent().getClassName());
        click(laporan, R.id.laporanpenj_btnPrintNota);
        press(DialogInterface.BUTTON_POSITIVE); // Lanjutkan
        assertEquals("Gagal mencetak struk! Printer belum terhubung.", lastToast());
    }

    @Test
    public void thePeriodRunsFromTheStartDays0000ToTheEndDays2359() {
        Main main = startApp();
        // All six orders were entered three days ago, and only their taken times differ, each one
        // straddling a midnight; creation order gives them codes 000-001 to 000-006.
        taken(sell("0801", 1, at(-3, 8, 0)), at(-2, 23, 58));
        taken(sell("0802", 1, at(-3, 8, 0)), at(-1, 0, 1));
        taken(sell("0803", 1, at(-3, 8, 0)), at(-1, 23, 58));
        taken(sell("0804", 1, at(-3, 8, 0)), at(0, 0, 1));
        taken(sell("0805", 1, at(-3, 8, 0)), at(0, 23, 58));
        taken(sell("0806", 1, at(-3, 8, 0)), at(1, 0, 1));

        click(main, R.id.main_btnLaporan);
        LaporanPenj laporan = open(main, LaporanPenj.class);
        // The default period is today, 00:00 to 23:59, so only 000-004 (00:01) and 000-005 (23:58)
        // match, while 000-006, taken tomorrow at 00:01, is out.
        assertEquals("[000-004, 000-005]", java.util.Arrays.toString(orders(laporan)));

        // A start of yesterday adds 000-002 and 000-003; 000-001, taken at 23:58 two days ago,
        // stays out.
        pick(laporan, R.id.laporanpenj_btnStartPeriod, -1);
        assertEquals("[000-002, 000-003, 000-004, 000-005]", java.util.Arrays.toString(orders(laporan)));
        // An end of yesterday drops today's two orders, so the end date counts up to 23:59 of that
        // day only.
        pick(laporan, R.id.laporanpenj_btnEndPeriod, -1);
        assertEquals("[000-002, 000-003]", java.util.Arrays.toString(orders(laporan)));
    }

    @Test
    public void aNewPeriodLeavesNoRowSelectedSoPrintNotaWaitsForATap() {
        Main main = startApp();
        taken(sell("0811", 3, at(-1, 9, 0)), System.currentTimeMillis());
        taken(sell("0812", 2, at(-1, 9, 0)), System.currentTimeMillis());
        click(main, R.id.main_btnLaporan);
        LaporanPenj laporan = open(main, LaporanPenj.class);
        ListView list = (ListView) laporan.findViewById(R.id.laporanpenj_lvGeneral);
        tapRow(list, 1);
        Button print = (Button) laporan.findViewById(R.id.laporanpenj_btnPrintNota);
        assertTrue(print.isEnabled());

        // A start after the end leaves the list empty, and the earlier selection must no longer
        // enable printing.
        pick(laporan, R.id.laporanpenj_btnStartPeriod, 1);
        assertEquals(0, orders(laporan).length);
        assertFalse(print.isEnabled());
    }
}

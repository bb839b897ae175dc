/*
 * Robolectric tests of the Reset Setting screen. Each test starts the app and seeds sales through
 * LaporanTest.sell. It then opens the screen through resetSetting (gear, fourth menu row, admin
 * password) and picks a reset mode with the radio buttons. After answering the confirmation
 * dialog, it checks what is left in the database through count and query. The tests cover deleting
 * all data, deleting every sale, deleting the sales within a range of days, and the locked
 * controls while a shift is open.
 */
package com.galdenix.bee.laundry1;

import static com.galdenix.bee.laundry1.LaporanTest.at;
import static com.galdenix.bee.laundry1.LaporanTest.sell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;

import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry1.constant.BeeConstant;

import org.junit.Test;

import java.io.File;

public class ResetTest extends AppTest {

    /** Slide menu row 4, Reset Setting, past the admin password. */
    static ResetTransaksi resetSetting(Main main) {
        click(main, R.id.main_setting);
        ListView menu = (ListView) main.findViewById(R.id.slidemenu_lvMenu);
        // Position 3 is zero-based, so this is the fourth row. The row view is built from the
        // adapter so that performItemClick gets a real view together with its position and id.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        ResetTransaksi reset = open(main, ResetTransaksi.class);
        // "1234" is the password the other tests also accept at the settings gate.
        answerPassword("1234");
        return reset;
    }

    /**
     * Counts every row of the named table through DatabaseUtils.queryNumEntries, with no filter.
     */
    static long count(String table) {
        return DatabaseUtils.queryNumEntries(db(), table);
    }

    /** The first column of each row, joined by spaces. */
    static String query(String sql) {
        // A separator goes in only once something has been written, so no rows give "" and two
        // rows such as 000-001 and 000-004 give "000-001 000-004".
        StringBuilder s = new StringBuilder();
        try (Cursor cursor = db().rawQuery(sql, null)) {
            while (cursor.moveToNext()) s.append(s.length() == 0 ? "" : " ").append(cursor.getString(0));
        }
        return s.toString();
    }

    /** Confirms the dialog Save shows, checking its question. */
    static void confirm(String question, int button) {
        // The message is checked before pressing, so the wrong dialog cannot be answered silently.
        assertEquals(question, shadowOf(lastAlert()).getMessage().toString());
        press(button);
    }

    @Test
    public void hapusSemuaDataEmptiesTheDataTablesAndDeletesThePictures() {
        Main main = startApp();
        File pictures = new File(BeeConstant.BL_DATA_PATH);
        // Waits until the pictures folder really holds 16.jpg. Without this wait, the final check
        // that the folder is gone could pass even if nothing were deleted.
        idleUntil("the first run's pictures", () -> new File(pictures, "16.jpg").isFile());
        sell("0811", 3, System.currentTimeMillis());
        sell("0812", 2, System.currentTimeMillis());
        // A shift that is already closed, dated two seconds back. Unlike the open shift in
        // resetIsRefusedWhileAShiftIsOpen, it lets the reset go ahead.
        BukaTutupTest.closedShift(1, System.currentTimeMillis() - 2000);

        ResetTransaksi reset = resetSetting(main);
        click(reset, R.id.resettransaksi_rbResetAllData);
        // The all-data mode has no time range, so its range group is hidden.
        assertEquals(View.INVISIBLE, reset.findViewById(R.id.resettransaksi_rgTimeRange).getVisibility());
        click(reset, R.id.resettransaksi_btnSave);
        // The negative button cancels: the screen stays open and both sales are still there.
        confirm("Hapus semua data?", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(reset.isFinishing());
        assertEquals(2, count("sale"));

        click(reset, R.id.resettransaksi_btnSave);
        confirm("Hapus semua data?", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Semua data telah terhapus", lastToast());
        assertTrue(reset.isFinishing());
        for (String table : new String[]{"bp", "item", "prc", "svc", "sale", "saled", "tax", "posses"}) {
            assertEquals(table, 0, count(table));
        }
        // The flag table keeps its 4 rows. Both ncount rows are set back to 0, which query joins
        // as "0 0".
        assertEquals(4, count("flag"));
        assertEquals("0 0", query("select ncountlast from ncount"));
        assertFalse(pictures.exists());
    }

    @Test
    public void resetIsRefusedWhileAShiftIsOpen() {
        Main main = startApp();
        BukaTutupTest.bukaKasir(main);
        ResetTransaksi reset = resetSetting(main);
        for (int id : new int[]{R.id.resettransaksi_rbResetAllData, R.id.resettransaksi_rbResetTransaksi,
                R.id.resettransaksi_rbResetAllTransaction, R.id.resettransaksi_rbResetTransactionByDate,
                R.id.resettransaksi_btnSave}) {
            // Every mode button and Save are disabled, so no reset can be started while the shift
            // is open.
            assertFalse(reset.findViewById(id).isEnabled());
        }
    }

    @Test
    public void hapusTransaksiSemuaDeletesEverySaleAndItsLinesOnly() {
        Main main = startApp();
        // One sale is 40 days old and one is from today, so the all-transactions mode must reach
        // old sales too.
        sell("0811", 3, at(-40, 10, 0));
        sell("0812", 2, System.currentTimeMillis());

        ResetTransaksi reset = resetSetting(main);
        click(reset, R.id.resettransaksi_rbResetTransaksi);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.resettransaksi_rgTimeRange).getVisibility());
        // Picking the transaction mode selects the all-transactions option by default.
        assertTrue(((android.widget.RadioButton) reset.findViewById(R.id.resettransaksi_rbResetAllTransaction)).isChecked());
        click(reset, R.id.resettransaksi_btnSave);
        confirm("Hapus semua transaksi?", DialogInterface.BUTTON_POSITIVE);

        assertEquals("Semua transaksi telah terhapus", lastToast());
        assertTrue(reset.isFinishing());
        assertEquals(0, count("sale"));
        assertEquals(0, count("saled"));
        // Customers (bp) and the 16 items survive, because only sale and saled are cleared.
        assertEquals(2, count("bp"));
        assertEquals(16, count("item"));
    }

    @Test
    public void hapusTransaksiByDateDeletesTheSalesEnteredBetweenThePickedDaysOnly() {
        Main main = startApp();
        // The sales sit two minutes before or one minute after midnight at each edge of the picked
        // days (-2 and -1). The two inner sales are inside the range and the two outer ones are
        // not, which tests that both ends cover whole days.
        sell("0801", 1, at(-3, 23, 58));
        sell("0802", 1, at(-2, 0, 1));
        sell("0803", 1, at(-1, 23, 58));
        sell("0804", 1, at(0, 0, 1));

        ResetTransaksi reset = resetSetting(main);
        click(reset, R.id.resettransaksi_rbResetTransaksi);
        click(reset, R.id.resettransaksi_rbResetTransactionByDate);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.resettransaksi_llTglSpesifik).getVisibility());
        LaporanTest.pick(reset, R.id.resettransaksi_btnTglAwal, -2);
        LaporanTest.pick(reset, R.id.resettransaksi_btnTglAkhir, -1);
        click(reset, R.id.resettransaksi_btnSave);
        confirm("Hapus semua transaksi?", DialogInterface.BUTTON_POSITIVE);

        assertEquals("Transaksi telah terhapus", lastToast());
        assertTrue(reset.isFinishing());
        // Sales 000-001 and 000-004, the first and last ones sold, remain. The join shows that
        // each of them still has its two lines.
        assertEquals("000-001 000-004", query("select saleno from sale order by saleno"));
        assertEquals("000-001 000-001 000-004 000-004",
                query("select s.saleno from saled d join sale s on d.saleid = s.saleid order by s.saleno"));
    }
}

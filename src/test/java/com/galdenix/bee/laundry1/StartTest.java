/*
 * Starts the app through the inherited startApp and checks the first screen: the labels of five
 * main buttons, a disabled Kasir button, the row counts of four database tables, and, by polling,
 * sixteen numbered pictures under BL_DATA_PATH.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.db.DBManager;

import org.junit.Test;

import java.io.File;

public class StartTest extends AppTest {

    /**
     * The label is read from the button's incl_custimgbtn_tvText descendant, not from the button
     * view itself.
     */
    static String buttonText(Main main, int id) {
        return ((TextView) main.findViewById(id).findViewById(R.id.incl_custimgbtn_tvText)).getText().toString();
    }

    @Test
    public void splashOpensMainWhichSeedsTheDatabaseAndCopiesThePictures() {
        Main main = startApp();

        assertEquals("Master", buttonText(main, R.id.main_btnMaster));
        assertEquals("Progress", buttonText(main, R.id.main_btnProgress));
        assertEquals("Kasir", buttonText(main, R.id.main_btnNew));
        assertEquals("Laporan", buttonText(main, R.id.main_btnLaporan));
        assertEquals("Buka Kasir", buttonText(main, R.id.main_btnBukaTutup));
        assertFalse(main.findViewById(R.id.main_btnNew).isEnabled());

        SQLiteDatabase db = DBManager.getInstance().getHelper().getReadableDatabase();
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "flag"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "prc"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "svc"));
        assertEquals(16, DatabaseUtils.queryNumEntries(db, "item"));

        // Polled rather than checked once, so the pictures may appear after startApp returns; it
        // passes only when every file from 1.jpg to 16.jpg exists, as many as the item rows
        // counted above.
        idleUntil("the first run's pictures", () -> {
            for (int i = 1; i <= 16; i++) {
                if (!new File(BeeConstant.BL_DATA_PATH + i + ".jpg").isFile()) return false;
            }
            return true;
        });
    }
}

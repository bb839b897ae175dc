/*
 * Robolectric tests of opening and closing a cashier shift. Each test starts the app through
 * AppTest's startApp, taps Main's Buka/Tutup button and drives the BukaTutup screen. It then
 * checks the Posses rows in DBGeneralFactory and the state of Main's buttons. The static helpers
 * are package-level and can be used by other tests in the package. bukaTutup must be called while
 * Main is showing, and each screen it builds ends through finished. Sales come from
 * LaporanTest.sell, and earlier shifts are seeded with closedShift.
 */
package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.galdenix.bee.laundry1.activity.view.BukaTutup;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.custom.view.BeeEditText;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Posses;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;

public class BukaTutupTest extends AppTest {

    /** Taps Main's Buka/Tutup Kasir button and builds the screen it opens. */
    static ActivityController<BukaTutup> bukaTutup(Main main) {
        click(main, R.id.main_btnBukaTutup);
        // nextStarted reads the intent Main asked to start. The screen is built from that same
        // intent so any extras Main set reach BukaTutup, and setup() runs it through create, start
        // and resume.
        Intent intent = nextStarted(main);
        assertEquals(BukaTutup.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BukaTutup.class, intent).setup();
    }

    /** The screen has finished itself; Android then destroys it. */
    static void finished(ActivityController<?> screen) {
        assertTrue(screen.get().isFinishing());
        // The controller moves the lifecycle only when told, so the finished screen is paused,
        // stopped and destroyed here. Its teardown then runs before the test goes on to the
        // database or Main.
        screen.pause().stop().destroy();
    }

    /** Opens a shift through Main's button and the Buka screen, with the default Modal. */
    static void bukaKasir(Main main) {
        ActivityController<BukaTutup> buka = bukaTutup(main);
        // Pressing the button with the prefilled values opens the shift; on a fresh start that is
        // shift 1 with a Modal of 250,000, as the first test checks.
        click(buka.get(), R.id.bukatutup_btnBukaTutup);
        finished(buka);
    }

    static String text(ActivityController<BukaTutup> screen, int id) {
        // Reads a field as shown, so numbers come back with thousands commas: 300000 set on Modal
        // reads back as 300,000.
        return ((BeeEditText) screen.get().findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<Posses> shifts() {
        // The cast assumes getAllData returns Posses rows for POSSES_KEY; the tests read them by
        // position.
        return (List<Posses>) DBGeneralFactory.getAllData(DBConstant.POSSES_KEY);
    }

    /** A closed shift of an earlier time, saved as BukaTutupController saves one. */
    static void closedShift(int shift, long start) {
        Posses posses = new Posses();
        posses.setShift(shift);
        posses.setStarttime(start);
        // A non-zero end time, one second after the start, marks the shift as closed, so the
        // screen offers a new shift rather than closing this one.
        posses.setEndtime(start + 1000);
        posses.setStartbal(250000);
        posses.setEndbal(250000);
        DBGeneralFactory.addData(DBConstant.POSSES_KEY, posses);
    }

    @Test
    public void bukaKasirSavesTheShiftWithItsModalAndEnablesKasir() {
        Main main = startApp();
        ActivityController<BukaTutup> buka = bukaTutup(main);

        // With no shift saved yet, the screen offers shift 1 and a Modal of 250,000. Only Modal is
        // editable, and the income field stays hidden while opening.
        assertEquals("1", text(buka, R.id.bukatutup_etShift));
        assertEquals("250,000", text(buka, R.id.bukatutup_etModal));
        assertEquals("Buka", ((android.widget.Button) buka.get().findViewById(R.id.bukatutup_btnBukaTutup)).getText().toString());
        assertTrue(buka.get().findViewById(R.id.bukatutup_etModal).isEnabled());
        assertFalse(buka.get().findViewById(R.id.bukatutup_etShift).isEnabled());
        assertEquals(View.INVISIBLE, buka.get().findViewById(R.id.bukatutup_etPemasukan).getVisibility());

        ((BeeEditText) buka.get().findViewById(R.id.bukatutup_etModal)).setText("300000");
        // Typed digits are regrouped at once, so 300000 shows as 300,000 yet is saved below as the
        // number 300000.
        assertEquals("300,000", text(buka, R.id.bukatutup_etModal));
        // The saved start time must fall between this moment and the check after the click, which
        // shows it is stamped when Buka is pressed.
        long before = System.currentTimeMillis();
        click(buka.get(), R.id.bukatutup_btnBukaTutup);
        finished(buka);

        List<Posses> shifts = shifts();
        assertEquals(1, shifts.size());
        assertEquals(1, shifts.get(0).getShift());
        assertEquals(300000, shifts.get(0).getStartbal(), 0);
        assertTrue(shifts.get(0).getStarttime() >= before && shifts.get(0).getStarttime() <= System.currentTimeMillis());
        // An end time of 0 is what marks the saved shift as still open.
        assertEquals(0, shifts.get(0).getEndtime());
        // Main now offers Tutup Kasir and enables its New button.
        assertEquals("Tutup Kasir", StartTest.buttonText(main, R.id.main_btnBukaTutup));
        assertTrue(main.findViewById(R.id.main_btnNew).isEnabled());
    }

    @Test
    public void theShiftNumberFollowsTheDaysLastShiftAndRestartsOnANewDay() {
        Main main = startApp();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday's shift 5 does not count toward today, so numbering restarts at 1.
        closedShift(5, yesterday.getTimeInMillis());
        ActivityController<BukaTutup> buka = bukaTutup(main);
        assertEquals("1", text(buka, R.id.bukatutup_etShift));
        // Leaving the screen without pressing Buka saves nothing, so only yesterday's row exists
        // before the next step.
        buka.get().finish();
        finished(buka);

        // A shift 2 closed earlier today makes the next number 3, one past the day's last shift.
        closedShift(2, System.currentTimeMillis() - 2000);
        buka = bukaTutup(main);
        assertEquals("3", text(buka, R.id.bukatutup_etShift));
        click(buka.get(), R.id.bukatutup_btnBukaTutup);
        finished(buka);
        // The new shift is the third row saved, after yesterday's 5 and today's 2.
        assertEquals(3, shifts().get(2).getShift());
    }

    @Test
    public void tutupKasirShowsTheIncomeSinceOpeningAndClosesWithoutTheSlip() {
        Main main = startApp();
        LaporanTest.sell("0811", 2, System.currentTimeMillis() - 3_600_000); // before the shift
        bukaKasir(main);
        // The stamped start time is the cut-off: the sale made an hour earlier must not count
        // toward this shift's income.
        long opened = shifts().get(0).getStarttime();
        // Sales at the opening time itself and after it are counted: 15,000 for this one (the same
        // sale gives 15,000 in the zero-Modal test) plus 5,000 for the next gives 20,000.
        LaporanTest.sell("0812", 3, opened);
        LaporanTest.sell("0813", 1, System.currentTimeMillis());

        ActivityController<BukaTutup> tutup = bukaTutup(main);
        assertEquals("1", text(tutup, R.id.bukatutup_etShift));
        assertEquals("250,000", text(tutup, R.id.bukatutup_etModal));
        assertEquals("20,000", text(tutup, R.id.bukatutup_etPemasukan));
        // The ending balance is Modal plus income: 250,000 + 20,000 = 270,000.
        assertEquals("270,000", text(tutup, R.id.bukatutup_etSaldoAkhir));
        // When closing, all three figures are shown but none can be edited.
        for (int id : new int[]{R.id.bukatutup_etModal, R.id.bukatutup_etPemasukan, R.id.bukatutup_etSaldoAkhir}) {
            assertEquals(View.VISIBLE, tutup.get().findViewById(id).getVisibility());
            assertFalse(tutup.get().findViewById(id).isEnabled());
        }

        click(tutup.get(), R.id.bukatutup_btnBukaTutup);
        // Closing first asks in an alert whether to print the slip, ticked by default. Unticking
        // it lets the shift close without needing a printer.
        CheckBox slip = (CheckBox) findFirst(lastAlert().getWindow().getDecorView(), CheckBox.class);
        assertEquals("Cetak slip setoran", slip.getText().toString());
        assertTrue(slip.isChecked());
        slip.setChecked(false);
        press(DialogInterface.BUTTON_POSITIVE);
        finished(tutup);

        // The same row is updated in place: the start time is kept and the end time, income and
        // ending balance are stored.
        Posses closed = shifts().get(0);
        assertEquals(opened, closed.getStarttime());
        assertTrue(closed.getEndtime() >= opened);
        assertEquals(20000, closed.getTotin(), 0);
        assertEquals(270000, closed.getEndbal(), 0);
        assertEquals("Buka Kasir", StartTest.buttonText(main, R.id.main_btnBukaTutup));
        assertFalse(main.findViewById(R.id.main_btnNew).isEnabled());
    }

    @Test
    public void tutupWithTheSlipAndNoPrinterOffersPrinterMenuOrClosesOnLanjutkan() {
        Main main = startApp();
        bukaKasir(main);
        ActivityController<BukaTutup> tutup = bukaTutup(main);

        click(tutup.get(), R.id.bukatutup_btnBukaTutup);
        // With the slip ticked and no printer connected, a second alert offers Hubungkan Ke
        // Printer or Lanjutkan.
        press(DialogInterface.BUTTON_POSITIVE); // slip ticked
        assertEquals("Hubungkan Ke Printer", lastAlert().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing the printer opens PrinterMenu and leaves the shift open: the screen stays up
        // and the end time is still 0.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(PrinterMenu.class.getName(), shadowOf(tutup.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tutup.get().isFinishing());
        assertEquals(0, shifts().get(0).getEndtime());

        // The close is asked again from the start; this time Lanjutkan goes on without printing
        // and closes the shift.
        click(tutup.get(), R.id.bukatutup_btnBukaTutup);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lanjutkan", lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        finished(tutup);
        assertTrue(shifts().get(0).getEndtime() != 0);
        assertEquals("Buka Kasir", StartTest.buttonText(main, R.id.main_btnBukaTutup));
        assertFalse(main.findViewById(R.id.main_btnNew).isEnabled());
    }

    @Test
    public void tutupOfAShiftOpenedAtZeroShowsAndSavesItsOwnFigures() {
        Main main = startApp();
        ActivityController<BukaTutup> buka = bukaTutup(main);
        ((BeeEditText) buka.get().findViewById(R.id.bukatutup_etModal)).setText("");
        // The emptied Modal field is saved as a starting balance of 0.
        click(buka.get(), R.id.bukatutup_btnBukaTutup);
        finished(buka);
        assertEquals(0, shifts().get(0).getStartbal(), 0);
        LaporanTest.sell("0812", 3, shifts().get(0).getStarttime());

        ActivityController<BukaTutup> tutup = bukaTutup(main);
        // With Modal 0 the ending balance equals the income: 0 + 15,000 = 15,000.
        assertEquals("0", text(tutup, R.id.bukatutup_etModal));
        assertEquals("15,000", text(tutup, R.id.bukatutup_etPemasukan));
        assertEquals("15,000", text(tutup, R.id.bukatutup_etSaldoAkhir));
        click(tutup.get(), R.id.bukatutup_btnBukaTutup);
        ((CheckBox) findFirst(lastAlert().getWindow().getDecorView(), CheckBox.class)).setChecked(false);
        press(DialogInterface.BUTTON_POSITIVE);
        finished(tutup);

        Posses closed = shifts().get(0);
        assertEquals(0, closed.getStartbal(), 0);
        assertEquals(15000, closed.getTotin(), 0);
        assertEquals(15000, closed.getEndbal(), 0);
    }
}

package com.galdenix.bee.laundry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.Splash;
import com.galdenix.bee.laundry1.db.DBManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Base of the app's tests: starts the app as the launcher does (Splash, then the activity it
 * asks for) and drops the app's process-wide singletons between tests, since Robolectric keeps
 * the loaded classes of one sandbox from test to test while it gives each test a fresh
 * application, database and preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[][] SINGLETONS = {
            {"com.galdenix.bee.laundry1.db.DBManager", "dbManager"},
            {"com.galdenix.bee.laundry1.util.BPrefMgr", "sharedPreferences", "sharedPreferencesEditor"},
            {"com.galdenix.bee.laundry1.util.BeePrinterHandler", "printerHandler"},
            {"com.galdenix.bee.laundry1.global.controller.SingletonContext", "context"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.galdenix.bee.laundry1.activity.controller.BukaTutupController", "bukaTutupDh"},
            {"com.galdenix.bee.laundry1.activity.controller.LaporanController", "laporanDH"},
            {"com.galdenix.bee.laundry1.security.AktivasiConfig", "instance"},
            {"com.galdenix.bee.laundry1.activity.controller.ItemAddEditController", "itemAddEditDH"},
            {"com.galdenix.bee.laundry1.activity.controller.BpAddEditController", "bpAddEditDH"},
            {"com.galdenix.bee.laundry1.printer.driver.BPrinterDriver", "instance"},
            {"com.galdenix.bee.laundry1.activity.controller.LaundryController", "laundryInvoiceDH"},
            {"com.galdenix.bee.laundry1.activity.controller.LaundryBpController", "laundryBpDH"},
    };

    @Before
    public void resetSingletons() throws Exception {
        for (String[] entry : SINGLETONS) {
            Class<?> type = Class.forName(entry[0]);
            for (int i = 1; i < entry.length; i++) {
                Field field = type.getDeclaredField(entry[i]);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void idleUntil(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent the given activity started last, waiting for it when it comes from a timer. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches Splash and, after its delay, the activity it opens: Main. */
    protected static Main startApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = nextStarted(splash);
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        assertNotNull(main);
        return main;
    }

    /** Clicks the view with that id, as a tap does, and lets the main looper run. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog shown last, or null. */
    protected static AlertDialog lastAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE ...). */
    protected static void press(int which) {
        lastAlert().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the admin password prompt shown last and presses OK. */
    protected static void answerPassword(String password) {
        AlertDialog dialog = lastAlert();
        ((EditText) findFirst(dialog.getWindow().getDecorView(), EditText.class)).setText(password);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The first view of that class in a view tree, depth first. */
    protected static View findFirst(View root, Class<? extends View> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the TextView with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types into the EditText with that id and lets the main looper run. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list or grid, as a tap on it does. */
    protected static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static SQLiteDatabase db() {
        return DBManager.getInstance().getHelper().getReadableDatabase();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

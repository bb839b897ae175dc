/*
 * Drives the app's printing from its screens down to the bytes a printer receives, in a
 * Robolectric run built on AppTest's helpers. Before each test a Bluetooth printer is paired and
 * its socket output is captured in a SocketRecorder. A USB printer is plugged in through the
 * UsbManager shadow, and its output is read from log messages. The helpers build on each other:
 * sell opens a shift and rings up one fixed order worth Rp 15,000, and payNow takes that order
 * through Checkout. startWithSavedBluetoothPrinter saves preferences before Main starts, so Main's
 * own reconnect is what links the printer.
 */
package com.galdenix.bee.laundry1;

import static com.galdenix.bee.laundry1.printer.factory.PrinterCommands.ESC_ALIGN_CENTER;
import static com.galdenix.bee.laundry1.printer.factory.PrinterCommands.ESC_ALIGN_LEFT;
import static com.galdenix.bee.laundry1.printer.factory.PrinterCommands.SELECT_FONT_A;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.view.BukaTutup;
import com.galdenix.bee.laundry1.activity.view.Checkout;
import com.galdenix.bee.laundry1.activity.view.DeviceListActivity;
import com.galdenix.bee.laundry1.activity.view.Kasir;
import com.galdenix.bee.laundry1.activity.view.LaporanPenj;
import com.galdenix.bee.laundry1.activity.view.LaundryBP;
import com.galdenix.bee.laundry1.activity.view.Main;
import com.galdenix.bee.laundry1.activity.view.PrinterBluetooth;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.activity.view.PrinterSettingRevisi;
import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.printer.driver.BPrinterDriver;
import com.galdenix.bee.laundry1.util.BPrefMgr;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.stream.Collectors;

public class PrintingTest extends AppTest {

    /**
     * The pairing, the saved preferences and the label checks all use these two values, so a
     * printer saved by one test matches the device that pairBluetoothPrinter registers.
     */
    static final String BT_ADDRESS = "00:11:22:AA:BB:CC";
    static final String BT_NAME = "RPP02N";
    /** ESC @, which BPrinterDriver.refresh sends before each print. */
    static final String INIT = "\u001b@";

    /** What the app writes to the Bluetooth socket, kept whole (the shadow's own pipe holds 1 KB). */
    static class SocketRecorder extends PipedOutputStream {
        /**
         * Receives every byte in place of the pipe's buffer, and nothing ever reads from the pipe,
         * so the recording is not capped at the pipe's size.
         */
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        /**
         * Neither write calls the superclass. PipedOutputStream's own writes throw an IOException
         * while no PipedInputStream is connected, and none ever is here.
         */
        @Override
        public synchronized void write(int b) {
            bytes.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
        }

        /**
         * Left empty, so a flush from the app never reaches the superclass's pipe handling.
         */
        @Override
        public void flush() {
        }

        /**
         * ISO-8859-1 maps each byte 0 to 255 to the char of the same value. Escape bytes therefore
         * survive as single chars and compare equal to esc() of the same command. Synchronized on
         * the same lock as the writes, so a read sees only whole writes.
         */
        synchronized String text() {
            return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * JUnit creates one instance per test, so each test records into a fresh buffer and
     * socketOut.text() holds only that test's output.
     */
    SocketRecorder socketOut = new SocketRecorder();
    BluetoothDevice btPrinter;

    /** A paired, switched-on Bluetooth printer whose socket output the test reads. */
    @Before
    public void pairBluetoothPrinter() throws Exception {
        // Bluetooth is switched on and exactly one bonded device is registered. This is why
        // pickPairedPrinter expects a list with a single row.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        btPrinter = adapter.getRemoteDevice(BT_ADDRESS);
        shadowOf(btPrinter).setName(BT_NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(btPrinter));
        // The socket taken from the device gets socketOut as its output stream. The tests then
        // read back, through socketOut.text(), what the app sends to this printer.
        shadowOf(btPrinter.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(socketOut);
    }

    static UsbDevice usbPrinter() {
        // One configuration holding one interface. The 6 given to the builder returns in the tests
        // as the name suffix "<6>" and as the saved PRINTER_ADDRESS "6".
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 0);
        config.setInterfaces(new Parcelable[]{new UsbInterface(0, 0, "printer", 7, 1, 2)});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1504, 6, 0, 0, 0, "BIXOLON", "SRP-350",
                "1.0", new UsbConfiguration[]{config}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    // Answers the same serial "1" that the builder was given, whatever package
                    // asks.
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    static void plugIn(UsbDevice device) {
        // The true argument marks the device as permitted in the shadow, so the app can use it
        // without a permission prompt.
        shadowOf((UsbManager) app().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
    }

    static String pref(String key) {
        // Falls back to the empty string when the key was never saved, so an unset key shows up as
        // "" in the equality checks.
        return (String) BPrefMgr.getDataFromPreferences(app(), key, "");
    }

    static String usbPrinted() {
        // USB output is checked through log messages under this tag, joined one per line. A check
        // can therefore span several messages.
        return ShadowLog.getLogsForTag("BixolonPrinter").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    static PrinterMenu openPrinterMenu(Main main) {
        // The settings button opens the slide menu, and its first row (position 0) is expected to
        // start PrinterMenu.
        click(main, R.id.main_setting);
        AdapterView<?> menu = main.findViewById(R.id.slidemenu_lvMenu);
        menu.performItemClick(null, 0, 0);
        return open(main, PrinterMenu.class);
    }

    static String esc(byte[] command) {
        // Gives a PrinterCommands byte array the same one-char-per-byte form that
        // SocketRecorder.text produces, so a command and the text after it can form one expected
        // string.
        return new String(command, StandardCharsets.ISO_8859_1);
    }

    static String today() {
        // Uses the receipt's day/month/year pattern on the current clock, so it matches the
        // receipt's "Tanggal" line printed during the same run.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static void assertContains(String printed, String... parts) {
        // Each part is searched for on its own, so the order of the parts is not checked. A
        // failure prints the whole text to show what was printed instead.
        for (String part : parts) {
            assertTrue("missing [" + part + "] in:\n" + printed, printed.contains(part));
        }
    }

    /** Search opens the list of paired devices; tapping the printer hands its address and name back. */
    static void pickPairedPrinter(PrinterBluetooth bt) {
        // Search starts DeviceListActivity, which is reached by its class and then searched for
        // the first AdapterView, its device list.
        click(bt, R.id.printerbt_btnSearch);
        DeviceListActivity list = open(bt, DeviceListActivity.class);
        AdapterView<?> devices = (AdapterView<?>) findFirst(list.getWindow().getDecorView(), AdapterView.class);
        assertEquals(1, devices.getCount());
        devices.performItemClick(null, 0, 0);
        // Tapping the row finishes the list screen with a result.
        assertTrue(list.isFinishing());
        // The list's result code and intent are handed to bt by hand through receiveResult. That
        // is how the chosen address and name reach PrinterBluetooth in this run.
        shadowOf(bt).receiveResult(new Intent(bt, DeviceListActivity.class), shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
    }

    /** Starts the app with the Bluetooth printer chosen in an earlier run: Main's return connects it. */
    static Main startWithSavedBluetoothPrinter() {
        // All three keys are saved before startApp, so Main finds them on start. "bt" selects the
        // Bluetooth path.
        BPrefMgr.saveToPreferences(app(), "PRINTER_TYPE", "bt");
        BPrefMgr.saveToPreferences(app(), "PRINTER_NAME", BT_NAME);
        BPrefMgr.saveToPreferences(app(), "PRINTER_ADDRESS", BT_ADDRESS);
        Main main = startApp();
        // Waits for BPrinterDriver to report a connection, because the callers then expect output
        // in socketOut.
        idleUntil("the saved printer connected", () -> BPrinterDriver.getInstance().isConnected());
        return main;
    }

    /**
     * Opens a shift with Rp 100.000; in Kasir takes 2 x Blazer P and 1 x Blazer W, 3 kg of Basah
     * (Rp 5.000 a kg); Done leads to LaundryBP, where a new customer is typed in.
     */
    static LaundryBP sell(Main main) {
        // The shift opens with 100000 typed as capital, which the shift slip later prints as
        // "Modal Rp 100,000".
        click(main, R.id.main_btnBukaTutup);
        BukaTutup shift = open(main, BukaTutup.class);
        ((EditText) shift.findViewById(R.id.bukatutup_etModal)).setText("100000");
        click(shift, R.id.bukatutup_btnBukaTutup);
        click(main, R.id.main_btnNew);
        Kasir kasir = open(main, Kasir.class);
        AdapterView<?> items = kasir.findViewById(R.id.new_gvItems);
        // Position 0 is clicked twice and position 1 once, giving quantities 2 and 1, which the
        // receipts print as "2 Pcs" and "1 Pcs".
        items.performItemClick(null, 0, 0);
        items.performItemClick(null, 0, 0);
        items.performItemClick(null, 1, 1);
        click(kasir, R.id.new_btnDone);
        // Done first shows the weight dialog: numpad 3 then OK gives 3 kg, printed as "3.0 Kg".
        Dialog kg = ShadowDialog.getLatestDialog();
        kg.findViewById(R.id.numpad_btnThree).performClick();
        kg.findViewById(R.id.kginput_btnOk).performClick();
        // The service dialog is fetched only after the weight OK, since only then is it the
        // latest. Its first row is Basah, so the total is 3 kg x Rp 5,000 = Rp 15,000.
        Dialog svc = ShadowDialog.getLatestDialog();
        ((AdapterView<?>) svc.findViewById(R.id.svcinput_lvSvc)).performItemClick(null, 0, 0);
        svc.findViewById(R.id.svcinput_btnOk).performClick();
        LaundryBP bp = open(kasir, LaundryBP.class);
        ((RadioButton) bp.findViewById(R.id.laundrybp_rbNewCust)).setChecked(true);
        ((EditText) bp.findViewById(R.id.laundrybp_etNewCustNama)).setText("Budi");
        ((EditText) bp.findViewById(R.id.laundrybp_etNewCustHP)).setText("081234567");
        // The new customer's name and phone reappear on every receipt line "Nama Member" and "No
        // Tlp".
        return bp;
    }

    /** sell, then Pay Now with that cash in Checkout. */
    static void payNow(Main main, String cash) {
        LaundryBP bp = sell(main);
        click(bp, R.id.laundrybp_btnPayNow);
        Checkout checkout = open(bp, Checkout.class);
        ((EditText) checkout.findViewById(R.id.checkout_etTunai)).setText(cash);
        // With cash "20000" against the Rp 15,000 total, the receipt prints CHANGE Rp 5,000.
        click(checkout, R.id.checkout_btnOk);
    }

    @Test
    public void usbPrinterIsFoundPrintsTheTestPageAndDetachingDisconnectsIt() {
        UsbDevice device = usbPrinter();
        plugIn(device);
        PrinterMenu menu = openPrinterMenu(startApp());
        click(menu, R.id.printermenu_btnPrinterUSB);
        PrinterSettingRevisi usb = open(menu, PrinterSettingRevisi.class);
        // Runs the main looper's pending work so the screen's printer lookup and status labels are
        // filled in before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Generic USB Printer<6>", text(usb, R.id.printersetttingrevisi_tvPrinterName));
        assertEquals("Connected", text(usb, R.id.printersettingrevisi_tvPrinterStatus));
        assertEquals("usb", pref("PRINTER_TYPE"));
        assertEquals("6", pref("PRINTER_ADDRESS"));
        // The initialisation dialog has to be answered before the test page is printed.
        press(DialogInterface.BUTTON_POSITIVE); // "Inisialisasi Printer"
        click(usb, R.id.printersettingrevisi_btnPrintTestPage);
        assertTrue(usbPrinted(), usbPrinted().contains("Test Print"));

        // The detach broadcast carries the same device object that was plugged in. The test then
        // expects the disconnect toast, the "Not Connected" label and a disconnected handler.
        app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Koneksi dengan printer putus", lastToast());
        assertEquals("Not Connected", text(usb, R.id.printersettingrevisi_tvPrinterStatus));
        assertFalse(BeePrinterHandler.getInstance().isPrinterConnected());
    }

    @Test
    public void bluetoothPrinterIsPickedConnectedAndDisconnected() {
        PrinterMenu menu = openPrinterMenu(startApp());
        click(menu, R.id.printermenu_btnPrinterBluetooth);
        // Built through a controller rather than open, so the test can later pause, stop and
        // destroy the screen.
        ActivityController<PrinterBluetooth> screen = Robolectric.buildActivity(PrinterBluetooth.class, nextStarted(menu)).setup();
        PrinterBluetooth bt = screen.get();
        assertEquals("Not Connected", text(bt, R.id.printerbt_tvPrinterName));

        pickPairedPrinter(bt);
        // The name label changes only once the connection completes, so the test waits on it
        // instead of checking at once.
        idleUntil("the printer connected", () -> text(bt, R.id.printerbt_tvPrinterName).equals(BT_NAME));
        assertEquals(BT_ADDRESS, text(bt, R.id.printerbt_tvPrinterInfo));
        assertEquals("bt", pref("PRINTER_TYPE"));
        assertEquals(BT_NAME, pref("PRINTER_NAME"));
        assertEquals(BT_ADDRESS, pref("PRINTER_ADDRESS"));
        // Search stays disabled while a printer is connected and is enabled again after the
        // disconnect below.
        assertFalse(bt.findViewById(R.id.printerbt_btnSearch).isEnabled());

        click(bt, R.id.printerbt_btnDisconnect);
        assertFalse(BPrinterDriver.getInstance().isConnected());
        assertEquals("Not Connected", text(bt, R.id.printerbt_tvPrinterName));
        assertTrue(bt.findViewById(R.id.printerbt_btnSearch).isEnabled());

        // a closed screen no longer takes the printer events
        screen.pause().stop().destroy();
        // Asserts that the destroyed screen was unregistered from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(bt));
    }

    @Test
    public void withBluetoothOffNoUsbPrinterOrARefusedLinkNothingConnects() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PrinterMenu menu = openPrinterMenu(startApp());
        // With the adapter off, the Bluetooth menu button's label shows it is unavailable.
        assertEquals("Bluetooth (Off or Unavailable)", ((TextView) menu.findViewById(R.id.printermenu_btnPrinterBluetooth)
                .findViewById(R.id.incl_custimgbtn_tvText)).getText().toString());
        click(menu, R.id.printermenu_btnPrinterBluetooth);
        press(DialogInterface.BUTTON_POSITIVE); // "Bluetooth tidak aktif, Aktifkan Bluetooth?" -> Ya
        // Answering yes starts the system Bluetooth settings screen.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());

        // No USB device is plugged in for this test, so the USB screen reports that it found none.
        click(menu, R.id.printermenu_btnPrinterUSB);
        PrinterSettingRevisi usb = open(menu, PrinterSettingRevisi.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tidak ada printer yang terdeteksi", text(usb, R.id.printersetttingrevisi_tvPrinterName));
        assertEquals("Not Connected", text(usb, R.id.printersettingrevisi_tvPrinterStatus));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is switched back on, and a socket of the paired device is set to fail its
        // connect with "refused", so the link that pickPairedPrinter starts fails.
        BluetoothSocket socket = btPrinter.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).setConnectException(new IOException("refused"));
        socket.close();
        click(menu, R.id.printermenu_btnPrinterBluetooth);
        PrinterBluetooth bt = open(menu, PrinterBluetooth.class);
        pickPairedPrinter(bt);
        // Waits for BPrinterDriver to log the failure, then idles so the screen's labels catch up
        // before they are checked.
        idleUntil("the failed link reported", () -> ShadowLog.getLogsForTag("BPrinterDriver").size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BPrinterDriver.getInstance().isConnected());
        assertEquals("Not Connected", text(bt, R.id.printerbt_tvPrinterName));
        assertTrue(bt.findViewById(R.id.printerbt_btnSearch).isEnabled());
    }

    @Test
    public void mainReconnectsTheSavedBluetoothPrinter() {
        startWithSavedBluetoothPrinter();
        assertEquals(BT_NAME, BPrinterDriver.getInstance().getName());
        assertEquals(BT_ADDRESS, BPrinterDriver.getInstance().getAddress());
    }

    @Test
    public void mainReconnectsTheSavedUsbPrinterAndShowsItsStatus() throws Exception {
        plugIn(usbPrinter());
        BPrefMgr.saveToPreferences(app(), "PRINTER_TYPE", "usb");
        BPrefMgr.saveToPreferences(app(), "PRINTER_ADDRESS", "6");
        Main main = startApp();
        assertTrue(BeePrinterHandler.getInstance().isPrinterConnected());
        assertEquals("Printer siap digunakan", lastToast());

        // Main's handler field is private, so reflection reads it. The message posted below is
        // then expected to show as the two-line status toast.
        Field field = Main.class.getDeclaredField("handler");
        field.setAccessible(true);
        ((Handler) field.get(main)).obtainMessage(2, 2, 0x64).sendToTarget(); // a status: cover open, no paper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cover is open.\nPaper end sensor: paper not present.\n", lastToast());
    }

    @Test
    public void payLaterPrintsTheReceiptAndTheDuplicate() {
        // Header and footer are switched on with their texts. The receipt then opens with the
        // header and closes with the footer, each centred after INIT.
        BPrefMgr.saveToPreferences(app(), "NOTASETTING_ISHEADERON", true);
        BPrefMgr.saveToPreferences(app(), "NOTASETTING_HEADERTEXT", "Laundry Bersih");
        BPrefMgr.saveToPreferences(app(), "NOTASETTING_ISFOOTERON", true);
        BPrefMgr.saveToPreferences(app(), "NOTASETTING_FOOTERTEXT", "Terima kasih");
        LaundryBP bp = sell(startWithSavedBluetoothPrinter());
        click(bp, R.id.laundrybp_btnPayLater);

        String receipt = socketOut.text();
        // Expected layout: INIT, centre and font A with the header, then INIT, left and font A
        // with the detail lines. Item lines are padded to fixed columns and run on without a
        // newline. 000-001 is the first sale's code.
        assertContains(receipt, INIT + esc(ESC_ALIGN_CENTER) + esc(SELECT_FONT_A) + "Laundry Bersih\n" + INIT + esc(ESC_ALIGN_LEFT)
                + esc(SELECT_FONT_A) + "Tanggal     : " + today(),
                "Kode        : 000-001\nNama Member : Budi\nNo Tlp      : 081234567\n",
                "Blazer P                 2 Pcs  Blazer W                 1 Pcs  ",
                "TOTAL BERAT             3.0 Kg\nPAKET BASAH", "TOTAL               Rp  15,000\n",
                INIT + esc(ESC_ALIGN_CENTER) + esc(SELECT_FONT_A) + "Terima kasih\n");

        // The duplicate is written after the receipt, so endsWith checks that it was the last
        // thing sent.
        press(DialogInterface.BUTTON_POSITIVE); // "Print Nota Lanjutan"
        assertTrue(socketOut.text().endsWith(INIT + esc(ESC_ALIGN_LEFT) + esc(SELECT_FONT_A)
                + "\n\n000-001\n\nBudi\n081234567\n\nBasah\n\nBelum bayar\n\n\n"));
    }

    @Test
    public void payNowPrintsThePaymentAndClosingTheShiftPrintsTheSlip() {
        Main main = startWithSavedBluetoothPrinter();
        payNow(main, "20000");

        // No header preference is set in this test, and the header printed is "BPM Laundry". Cash
        // Rp 20,000 less the Rp 15,000 total leaves the CHANGE of Rp 5,000.
        assertContains(socketOut.text(), esc(ESC_ALIGN_CENTER) + esc(SELECT_FONT_A) + "BPM Laundry\n",
                "Nama Member : Budi", "Blazer P                 2 Pcs",
                "SUBTOTAL            Rp  15,000\nTOTAL               Rp  15,000\n"
                        + "CASH                Rp  20,000\nCHANGE              Rp   5,000\n");
        press(DialogInterface.BUTTON_POSITIVE); // "Print Nota Lanjutan"
        // The paid duplicate says "Sudah bayar" where a pay-later one says "Belum bayar".
        assertTrue(socketOut.text().endsWith("\n\nBasah\n\nSudah bayar\n\n\n"));

        click(main, R.id.main_btnBukaTutup);
        BukaTutup shift = open(main, BukaTutup.class);
        click(shift, R.id.bukatutup_btnBukaTutup);
        press(DialogInterface.BUTTON_POSITIVE); // "Cetak Slip", slip checked
        // Modal Rp 100,000 plus Pemasukan Rp 15,000 from the one sale gives End Balance Rp
        // 115,000.
        assertContains(socketOut.text(), INIT + esc(ESC_ALIGN_LEFT) + esc(SELECT_FONT_A) + "Slip setoran shift 1 :",
                "Modal              Rp  100,000\nPemasukan          Rp   15,000\nEnd Balance        Rp  115,000\n");
    }

    @Test
    public void laporanReprintsATakenOrder() {
        Main main = startWithSavedBluetoothPrinter();
        payNow(main, "15000");
        // Marking the order taken (flag 4 Diambil) is Progress's job; here it is set directly.
        DBManager.getInstance().getHelper().getWritableDatabase().execSQL(
                "UPDATE sale SET flagid = 4, saledateout = ?", new Object[]{System.currentTimeMillis()});
        // Only the one sale exists, so the UPDATE above with no WHERE marks just it. This length
        // is the offset, so only what the reprint adds is checked.
        int printed = socketOut.text().length();

        click(main, R.id.main_btnLaporan);
        LaporanPenj laporan = open(main, LaporanPenj.class);
        ((AdapterView<?>) laporan.findViewById(R.id.laporanpenj_lvGeneral)).performItemClick(null, 0, 0);
        // The Laporan list's first row is the taken order, and Print Nota sends it again.
        click(laporan, R.id.laporanpenj_btnPrintNota);
        assertContains(socketOut.text().substring(printed), "Kode        : 000-001", "Nama Member : Budi",
                "Blazer P                 2 Pcs", "TOTAL               Rp  15,000\n");
    }

    @Test
    public void theUsbPrinterGetsTheSameReceipt() {
        plugIn(usbPrinter());
        BPrefMgr.saveToPreferences(app(), "PRINTER_TYPE", "usb");
        BPrefMgr.saveToPreferences(app(), "PRINTER_ADDRESS", "6");
        LaundryBP bp = sell(startApp());
        click(bp, R.id.laundrybp_btnPayLater);
        assertContains(usbPrinted(), "BPM Laundry", "Tanggal     : " + today(), "Nama Member : Budi",
                "Blazer P                 2 Pcs  Blazer W                 1 Pcs  ", "TOTAL               Rp  15,000");
        press(DialogInterface.BUTTON_POSITIVE); // "Print Nota Lanjutan"
        assertContains(usbPrinted(), "000-001", "Belum bayar");
        // Nothing reached the Bluetooth socket, so the receipt went only to the USB printer.
        assertEquals("", socketOut.text());
    }

    @Test
    public void withoutAPrinterTheSaleOffersThePrinterMenuOrGoesOnUnprinted() {
        // No printer is saved and none is plugged in, so paying later asks whether to go on
        // without a receipt.
        Main main = startApp();
        LaundryBP bp = sell(main);
        click(bp, R.id.laundrybp_btnPayLater);
        assertEquals("Printer belum terhubung ingin melanjutkan transaksi tanpa mencetak nota?",
                shadowOf(lastAlert()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE); // "Hubungkan Ke Printer"
        // The negative button opens PrinterMenu instead of saving.
        assertEquals(PrinterMenu.class.getName(), shadowOf(bp).getNextStartedActivity().getComponent().getClassName());

        click(bp, R.id.laundrybp_btnPayNow);
        Checkout checkout = open(bp, Checkout.class);
        ((EditText) checkout.findViewById(R.id.checkout_etTunai)).setText("15000");
        click(checkout, R.id.checkout_btnOk);
        // "Lanjutkan" saves the sale unprinted. The toast reports that printing failed, the sale
        // table holds one row, and the socket stays empty.
        press(DialogInterface.BUTTON_POSITIVE); // "Lanjutkan"
        assertEquals("Gagal mencetak struk! Printer belum terhubung.", lastToast());
        assertEquals(1, DatabaseUtils.queryNumEntries(DBManager.getInstance().getHelper().getReadableDatabase(), "sale"));
        assertEquals("", socketOut.text());
    }
}

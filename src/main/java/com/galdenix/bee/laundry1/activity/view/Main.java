/*
 * Acts as the home screen of the laundry app. It shows image buttons that open the master,
 * progress, cashier, report and open/close screens, plus a settings icon that toggles the slide
 * menu. onCreate, onResume and every BukaTutupEvent rerun init. init reinflates the layout,
 * rewires the listeners, reinitialises DBManager and SingletonContext, and refreshes the cashier
 * buttons from MainController. On resume, a non-Bluetooth printer that is disconnected but has a
 * saved address triggers USB printer discovery. Printer callbacks arrive through
 * PrinterMessageHandler, which shows toasts, forwards status messages to dispatchMessage and
 * connects discovered USB devices.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.MainController;
import com.galdenix.bee.laundry1.activity.controller.SlideMenuController;
import com.galdenix.bee.laundry1.config.PermissionConfig;
import com.galdenix.bee.laundry1.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.event.BukaTutupEvent;
import com.galdenix.bee.laundry1.global.controller.SingletonContext;
import com.galdenix.bee.laundry1.util.BAssetHelper;
import com.galdenix.bee.laundry1.util.BPrefMgr;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.ConnectionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main extends Activity implements View.OnClickListener {

    CustImgBtnWithText btnItem, btnProgress, btnKasir, btnLaporan, btnBukaTutup;
    ImageView ivSetting;

    /**
     * Passed to BeePrinterHandler.initializePrinter as the callback target. It is created in a
     * field initializer, so it binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    private final Handler handler = new PrinterMessageHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Paired with the unregister in onDestroy; onEvent is delivered only while this
        // registration is active.
        EventBus.getDefault().register(this);

        checkPermission();

        // Defaults to true when the key has never been stored, so a fresh install starts the
        // first-run task.
        boolean isFirst = (Boolean) BPrefMgr.getDataFromPreferences(this,
                "ISFIRSTRUN", true);

        if (isFirst) {
            new FirstInitTask().execute();
            // The flag is cleared as soon as the task starts, not when it finishes, so a later
            // launch skips the task even if the copy was cut short.
            BPrefMgr.saveToPreferences(this, "ISFIRSTRUN", false);
        }
    }

    /**
     * setContentView replaces the whole layout, so components and listeners must be looked up and
     * attached again after it. setKasir needs btnBukaTutup and btnKasir to exist, which is why it
     * runs last.
     */
    private void init() {
        setContentView(R.layout.activity_main);
        initComponents();
        initListeners();
        DBManager.init(this);
        SingletonContext.setContext(this);
        SlideMenuController.initializeSlideMenu(this);
        /*
        * need to call 'setKasir' to initialize kasir
        */
        setKasir();
    }

    private void checkPermission() {
        /*
            Check and request permission need for
            this application to run on android marsmallow and above.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // The system permission request appears only when hasPermission returns false.
            boolean hasPermission = PermissionConfig.getInstance().hasPermission(this, permissions);
            if (!hasPermission){
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    private void initComponents() {
        btnItem = (CustImgBtnWithText) findViewById(R.id.main_btnMaster);
        btnItem.initWithText(true, R.drawable.master, R.drawable.master_off, "Master");
        btnProgress = (CustImgBtnWithText) findViewById(R.id.main_btnProgress);
        btnProgress.initWithText(true, R.drawable.queue, R.drawable.queue_off, "Progress");
        btnKasir = (CustImgBtnWithText) findViewById(R.id.main_btnNew);
        btnKasir.initWithText(true, R.drawable.pos, R.drawable.pos_off, "Kasir");
        btnLaporan = (CustImgBtnWithText) findViewById(R.id.main_btnLaporan);
        // The report button uses the same drawable for both of its states.
        btnLaporan.initWithText(true, R.drawable.laporan, R.drawable.laporan, "Laporan");
        btnBukaTutup = (CustImgBtnWithText) findViewById(R.id.main_btnBukaTutup);
        // This is only the starting label and icon; setKasir overwrites both from the cashier
        // state at the end of init.
        btnBukaTutup.initWithText(true, R.drawable.open, R.drawable.open_off, "Buka Kasir");
        ivSetting = (ImageView) findViewById(R.id.main_setting);
    }

    private void initListeners() {
        btnItem.setOnClickListener(this);
        btnProgress.setOnClickListener(this);
        btnKasir.setOnClickListener(this);
        btnLaporan.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        btnBukaTutup.setOnClickListener(this);
    }

    /**
     * Each button opens its own activity, while the settings icon toggles the slide menu without
     * leaving this screen. Any other view id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.main_btnMaster:
                startActivity(new Intent(this, Master.class));
                break;

            case R.id.main_setting:
                SlideMenuController.toggleSlidingMenu();
                break;

            case R.id.main_btnProgress:
                startActivity(new Intent(this, Progress.class));
                break;

            case R.id.main_btnNew:
                startActivity( new Intent(this, Kasir.class));
                break;

            case R.id.main_btnLaporan:
                startActivity( new Intent(this, LaporanPenj.class));
                break;

            case R.id.main_btnBukaTutup:
                startActivity(new Intent(this, BukaTutup.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
        // An unset PRINTER_TYPE defaults to an empty string, which takes the non-Bluetooth branch.
        if (BPrefMgr.getDataFromPreferences(Main.this, "PRINTER_TYPE", "").equals("bt")) {
            ConnectionUtils.PrinterDiagnose(this);
        } else {
            if (!BeePrinterHandler.getInstance().isPrinterConnected()) {
                // An empty saved address skips discovery entirely. checkAndConnectUSBPrinter is
                // what stores a USB product id under this key.
                if (!BPrefMgr.getDataFromPreferences(Main.this, "PRINTER_ADDRESS", "").equals("")) {
                    initializePrinters();
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so rebuilding the views here is allowed. Each posted
     * BukaTutupEvent reruns init, which refreshes the cashier buttons through setKasir.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BukaTutupEvent event){
        init();
    }

    /**
     * When isKasirBuka returns false, the toggle shows the close icon and "Tutup Kasir" and the
     * cashier button is enabled. When it returns true, the toggle shows "Buka Kasir" and the
     * cashier button is disabled.
     */
    void setKasir() {
        if (!MainController.isKasirBuka()) {
            btnBukaTutup.initWithText(true, R.drawable.close, R.drawable.close_off, "Tutup Kasir");
            btnKasir.setEnabled(true);
        } else {
            btnBukaTutup.initWithText(true, R.drawable.open,  R.drawable.open_off, "Buka Kasir");
            btnKasir.setEnabled(false);
        }
    }

    /**
     * Copies the database file under the data directory to the root of external storage,
     * transferring source.size() bytes starting at position 0. On IOException only the stack trace
     * is printed and no toast appears.
     */
    private void exportDB() {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String currentDBPath = "/data/" + "com.galdenix.bee.laundry"
                + "/databases/" + "bee_laundry.db";
        String backupDBPath = "bee_laundry.db";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(this, "DB Exported!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does not close the screen directly: finish runs only from the "Ya" listener, and
     * "Tidak" runs an empty listener.
     */
    @Override
    public void onBackPressed() {

        DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Main.this.finish();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        BeeAlertDialog.showAlertDialog(this, "Informasi", "Apakah anda yakin akan keluar?",
                "Ya", exitListener, "Tidak", cancelListener);
    }

    /**
     * An existing printer is disconnected before initializePrinter runs again, and the handler
     * field becomes the new printer's callback target. Case 10 of PrinterMessageHandler accepts a
     * set of USB devices and passes it to checkAndConnectUSBPrinter.
     */
    void initializePrinters() {
        /**
         * Instantiating Printers
         */
        try {
            if (BeePrinterHandler.getInstance().getPrinter() == null) {
                BeePrinterHandler.getInstance()
                        .initializePrinter(Main.this, handler, null);
            } else {
                BeePrinterHandler.getInstance()
                        .disconnectPrinter();
                BeePrinterHandler.getInstance()
                        .initializePrinter(Main.this, handler, null);
            }

            BeePrinterHandler.getInstance().setContext(this);
            // A failure anywhere in this block is caught below and only logged.
            BeePrinterHandler.getInstance().getPrinter().findUsbPrinters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each device in the set is saved and connected in turn, so with several devices the
     * preferences end up holding the product id of the last one iterated. An empty set changes
     * nothing. The saved id is the PRINTER_ADDRESS that onResume checks.
     */
    @SuppressLint("NewApi")
    void checkAndConnectUSBPrinter(Context ctx, Set<UsbDevice> connectableUsbDevices) {
        for (UsbDevice device : connectableUsbDevices) {
            BPrefMgr.saveToPreferences(Main.this,
                    "PRINTER_TYPE", "usb");

            BPrefMgr.saveToPreferences(Main.this,
                    "PRINTER_ADDRESS",
                    device.getProductId() + "");

            BeePrinterHandler.getInstance().connectPrinter(
                    device, String.valueOf(device.getProductId()));
        }
    }

    /**
     * Reached from PrinterMessageHandler case 2, and only arg1 value 2 produces output. There,
     * arg2 is read as a set of status bits: zero shows "No error", and each matched mask adds one
     * line. For example, 0x64 contains both 0x04 and 0x60 and yields both lines, while 0x20
     * matches neither check.
     */
    @SuppressLint("WrongConstant")
    private void dispatchMessage(Message msg) {
        switch (msg.arg1) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (msg.arg2 == 0) {
                    Toast.makeText(getApplicationContext(), "No error",
                            Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer buffer = new StringBuffer();

                    if ((msg.arg2 & 0x04) == 0x04)
                        buffer.append("Cover is open.\n");

                    // The paper line is added only when both bits of 0x60 are set.
                    if ((msg.arg2 & 0x60) == 0x60)
                        buffer.append("Paper end sensor: paper not present.\n");

                    Toast.makeText(getApplicationContext(), buffer.toString(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a modal, non-cancellable progress dialog while the asset copy runs off the main
     * thread, and dismisses it in onPostExecute. The dialog is built in the constructor, which
     * runs on the main thread inside onCreate.
     */
    private class FirstInitTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        public FirstInitTask() {

            progressDialog = new ProgressDialog(Main.this);
            progressDialog.setTitle("Initializing");
            progressDialog.setMessage("Initializing BLM for the first time");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadDemo();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
        }

        private void loadDemo() {

            BAssetHelper.copyFilesFromAssets(Main.this, "");

        }

    }

    /**
     * Runs on the main thread, so it can show toasts and send broadcasts directly. The whole
     * switch is inside a try, so a failing branch is logged instead of crashing.
     */
    class PrinterMessageHandler extends android.os.Handler {

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case 1:
                        // printer state change; only a connected state is reported
                        if (msg.arg1 != 1)
                            return;

                        Toast.makeText(Main.this, "Printer siap digunakan", Toast.LENGTH_SHORT).show();
                        break;

                    case 10: {
                        if (msg.obj == null) {
                            Log.i("STATUS", "No connectable device");
                        } else {
                            // obj must be a Set of UsbDevice; anything else throws here and lands
                            // in the catch below.
                            Set<UsbDevice> connectableUsbDevices = (Set<UsbDevice>) msg.obj;
                            checkAndConnectUSBPrinter(Main.this, connectableUsbDevices);
                        }

                        break;
                    }
                    case 12: {
                        if (msg.obj == null) {
                            Log.i("STATUS", "No connectable device");
                        }
                        break;
                    }

                    case 2: {
                        Main.this.dispatchMessage(msg);
                        break;
                    }
                    case 8: {
                        Toast.makeText(getApplicationContext(),
                                "Complete to print", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Forwards the pixel bytes in a broadcast, with width taken from arg1 and
                    // height from arg2. A missing byte array sends nothing.
                    case 9: {
                        byte[] monoPixels = msg.getData().getByteArray(
                                "mono_pixels");

                        if (monoPixels != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.bixolon.anction.COMPLETE_PROCESS_BITMAP");
                            intent.putExtra("BitmapWidth", msg.arg1);
                            intent.putExtra("BitmapHeight", msg.arg2);
                            intent.putExtra("BitmapPixels", monoPixels);
                            sendBroadcast(intent);
                        }
                        break;
                    }
                    case 3: {
                        // completed printer command, identified by arg1
                        switch (msg.arg1) {
                            case 10: {
                                String codePageString = msg.getData()
                                        .getString("code_page");
                                Toast.makeText(Main.this, codePageString,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case 11: {
                                // Posts MESSAGE_END_WORK back to this same handler, so it is
                                // processed in a later call to handleMessage.
                                handler.obtainMessage(BeePrinterHandler.MESSAGE_END_WORK)
                                        .sendToTarget();

                                Toast.makeText(getApplicationContext(),
                                        "Complete to set double byte font.",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // Cases 19 and 20 both query the printer's defined NV image key codes
                            // before showing a long toast.
                            case 19:
                                BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
                                Toast.makeText(getApplicationContext(),
                                        "Complete to define NV image",
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 20:
                                BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
                                Toast.makeText(getApplicationContext(),
                                        "Complete to remove NV image",
                                        Toast.LENGTH_LONG).show();
                                break;
                            case 21:
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Complete to download firmware.\nPlease reboot the printer.",
                                        Toast.LENGTH_SHORT).show();
                                break;

                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps BukaTutupEvent from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

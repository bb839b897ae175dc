/*
 * Gives the app one static entry point for Bluetooth receipt printers, spread over three driver
 * singletons. Text and logo output always go through BPrinterDriver. Connection status, name,
 * address and line width check P25Session, then Hpm200Printer, then BPrinterDriver, and use the
 * first one that is connected. connect stores the device name in a static field, and goPrint reads
 * it later to pick a command variant. Logo printing is driven by two SharedPreferences keys, and
 * any failure there is logged rather than thrown.
 */
package com.galdenix.bee.laundry1.printer.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.event.LogoActivedEvent;
import com.galdenix.bee.laundry1.event.LogoStatusValue;
import com.galdenix.bee.laundry1.printer.fenrino.P25Session;
import com.galdenix.bee.laundry1.printer.bt.Hpm200Printer;
import com.galdenix.bee.laundry1.printer.driver.BPrinterDriver;
import com.galdenix.bee.laundry1.util.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterFactory {

    public static final String ALIGN_RIGHT = "RIGHT";
    public static final String ALIGN_LEFT = "LEFT";
    public static final String ALIGN_CENTER = "CENTER";
    /**
     * Set only by connect and shared by all callers; goPrint checks it for the RP58_BU spelling
     * when the driver's own name does not match.
     */
    private static String printername = ""; //Nama Printer
    /**
     * A logo-path preference holding exactly this text selects the bundled drawable instead of a
     * file on disk.
     */
    public static final String INIT_DEFAULT_LOGO = "bpmlaundry";

    /**
     * Each driver singleton gets the same Context, so any of them can later report status through
     * the fixed-priority lookups below.
     */
    public static void initPrinter(Context context) {
        P25Session.getInstance().init(context);
        Hpm200Printer.getInstance().init(context);
        BPrinterDriver.getInstance().init(context);
    }

    /**
     * Only BPrinterDriver is ever connected here. printername is updated whenever the driver call
     * returns without throwing, even if it returns false. If the call throws, the previous name is
     * kept.
     */
    public static boolean connect(String deviceName, String address) throws Exception {
        Boolean connectionStatus = false;
        connectionStatus = BPrinterDriver.getInstance().connect(address, deviceName);
        printername = deviceName;
        return connectionStatus;
    }

    /**
     * Only the first connected driver in P25Session, Hpm200Printer, BPrinterDriver order is
     * disconnected; a later one that is also connected stays open.
     */
    public static void disconnect() {
        if (P25Session.getInstance().isConnected()) {
            P25Session.getInstance().disconnect();
        } else if (Hpm200Printer.getInstance().isConnected())
            Hpm200Printer.getInstance().disconnect();
        else if (BPrinterDriver.getInstance().isConnected())
            BPrinterDriver.getInstance().disconnect();
    }

    public static boolean isConnected() {
        return P25Session.getInstance().isConnected() || Hpm200Printer.getInstance().isConnected() || BPrinterDriver.getInstance().isConnected();
    }

    /**
     * The name is logged after printing, so the log shows the name recorded at the last connect,
     * not one read from the driver.
     */
    public static void print(String printText, String style, String align) {
        goPrint(printText, style, align);
        Log.i("PRINTERFACTORY", "Printer Name: " + printername);
    }

    /**
     * The driver name picks one of three command sets. Alignment is matched without regard to
     * case: "right" gives ESC_ALIGN_RIGHT, while "middle" or "" falls through to centre. A style
     * outside the five cases prints nothing. A null style or align throws NullPointerException.
     */
    public static void goPrint(String printText, String style, String align) {
        String printerType = BPrinterDriver.getInstance().getName();
        // Matching is done on the lower-cased name, so a driver named "xp25-a" also counts as a
        // P25 and skips the refresh step the other branches do.
        if (printerType.toLowerCase().contains("P25".toLowerCase())) {
            byte[] aligntBytes = align.equalsIgnoreCase("LEFT") ? PrinterCommands.ESC_ALIGN_LEFT : align.equalsIgnoreCase("RIGHT") ? PrinterCommands.ESC_ALIGN_RIGHT : PrinterCommands.ESC_ALIGN_CENTER;
            switch (style) {
                case "LARGE":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_A, aligntBytes);
                    break;
                case "REGULAR":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_B, aligntBytes);
                    break;
                case "BOLD":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_EMPHASIZE, aligntBytes);
                    break;
                case "STRONG":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_DOUBLE_SIZE, aligntBytes);
                    break;
                case "UNDERLINE":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_UNDERLINE, aligntBytes);
                    break;
            }
        } else if (printerType.toLowerCase().contains("RP58BU".toLowerCase()) || printername.toLowerCase().contains("RP58_BU".toLowerCase())){
            byte[] aligntBytes = align.equalsIgnoreCase("LEFT") ? PrinterCommands.ESC_ALIGN_LEFT : align.equalsIgnoreCase("RIGHT") ? PrinterCommands.ESC_ALIGN_RIGHT : PrinterCommands.ESC_ALIGN_CENTER;
            // Refresh runs before each print in this branch and the next, ahead of the font and
            // alignment bytes for the new line.
            BPrinterDriver.getInstance().refresh();
            switch (style) {
                case "LARGE":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_A, aligntBytes);
                    break;
                case "REGULAR":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_B, aligntBytes);
                    break;
                case "BOLD":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_EMPHASIZE, aligntBytes);
                    break;
                case "STRONG":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_DOUBLE_SIZE, aligntBytes);
                    break;
                case "UNDERLINE":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_UNDERLINE, aligntBytes);
                    break;
            }
        } else {
            byte[] aligntBytes = align.equalsIgnoreCase("LEFT") ? PrinterCommands.ESC_ALIGN_LEFT : align.equalsIgnoreCase("RIGHT") ? PrinterCommands.ESC_ALIGN_RIGHT : PrinterCommands.ESC_ALIGN_CENTER;
            BPrinterDriver.getInstance().refresh();
            switch (style) {
                case "LARGE":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_A, aligntBytes);
                    break;
                case "REGULAR":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_A, aligntBytes);
                    break;
                case "BOLD":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_EMPHASIZE, aligntBytes);
                    break;
                case "STRONG":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_DOUBLE_SIZE, aligntBytes);
                    break;
                case "UNDERLINE":
                    BPrinterDriver.getInstance().print(printText, PrinterCommands.SELECT_FONT_UNDERLINE, aligntBytes);
                    break;
            }
        }


    }
    /**
     * Calls the same driver refresh that goPrint runs before each non-P25 line, so callers can
     * reset formatting between jobs.
     */
    public static void resetPrintSetting() {
        BPrinterDriver.getInstance().refresh();
    }

    /**
     * Holds the last value delivered by logoStatusActivated; null until an event arrives.
     */
    public static Integer logoStatus;
    /**
     * Runs on the main thread when EventBus delivers the event, so reads from other threads may
     * see an older value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public static void logoStatusActivated(LogoActivedEvent event){
        logoStatus = event.logoActived;
    }

    /**
     * Holds the last value delivered by logoValueStat; null until an event arrives.
     */
    public static Boolean statusLogo;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public static void logoValueStat(LogoStatusValue event){
        statusLogo = event.statusValue;
    }


    /**
     * The preferences, not the event fields above, decide what is printed. With logo on and the
     * path "/x/logo.png", the file is decoded and printed. With the path "bpmlaundry", the first
     * block usually finds no such file and logs an error, then the second block prints the bundled
     * drawable.
     */
    public static void printImageLogo(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isActivatedLogo = sharedPref.getBoolean("NOTASETTING_ISLOGOON", false);
        String logoPath = sharedPref.getString("NOTASETTING_LOGOPATH", "");

        Bitmap bitmap;
        try {
            //Logo from the stored file path
            if(!logoPath.isEmpty() && isActivatedLogo){
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                // this reaches the log branch instead of throwing.
                bitmap = BitmapFactory.decodeFile(logoPath);
                if (bitmap != null) {
                    // The bitmap becomes printer command bytes. P25 drivers get plain printImage,
                    // and all others get printImageWithTab.
                    byte[] command = Utils.decodeBitmap(bitmap);
                    if (BPrinterDriver.getInstance().getName().toLowerCase().contains("P25".toLowerCase()))
                        BPrinterDriver.getInstance().printImage(command);
                    else
                        BPrinterDriver.getInstance().printImageWithTab(command);

                } else {
                    Log.e("PRINTERFACTORY", "Read Bitmap File Failed");
                }
            }

            //Show default logo laundry
            if (logoPath.equals(INIT_DEFAULT_LOGO) && isActivatedLogo) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bpmlaundry);
                if (bitmap != null) {
                    byte[] command = Utils.decodeBitmap(bitmap);
                    if (BPrinterDriver.getInstance().getName().toLowerCase().contains("P25".toLowerCase()))
                        BPrinterDriver.getInstance().printImage(command);
                    else
                        BPrinterDriver.getInstance().printImageWithTab(command);

                } else {
                    Log.e("PRINTERFACTORY", "Read Bitmap File Failed");
                }
            }

            //Logo printing is off and no logo path is set
            if (logoPath.isEmpty() && !isActivatedLogo) {
                bitmap = BitmapFactory.decodeFile(logoPath);
                if (bitmap != null) {
                    byte[] command = Utils.decodeBitmap(bitmap);
                    if (BPrinterDriver.getInstance().getName().toLowerCase().contains("P25".toLowerCase()))
                        BPrinterDriver.getInstance().printImage(command);
                    else
                        BPrinterDriver.getInstance().printImageWithTab(command);

                } else {
                    Log.e("PRINTERFACTORY", "Read Bitmap File Failed");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback text is returned when none of the three drivers reports a connection.
     */
    public static String getDeviceName(){
        String deviceName = "no device connected";
        if(P25Session.getInstance().isConnected())
            deviceName =  P25Session.getInstance().getName();
        else if(Hpm200Printer.getInstance().isConnected())
            deviceName =  Hpm200Printer.getInstance().getName();
        else if(BPrinterDriver.getInstance().isConnected())
            deviceName =  BPrinterDriver.getInstance().getName();

        return deviceName;
    }

    /**
     * Uses the same driver priority as getDeviceName, so the name and address always come from the
     * same device.
     */
    public static String getDeviceAddress(){
        String deviceAddress = "no address or device connected";
        if(P25Session.getInstance().isConnected())
            deviceAddress =  P25Session.getInstance().getAddress();
        else if(Hpm200Printer.getInstance().isConnected())
            deviceAddress =  Hpm200Printer.getInstance().getAddress();
        else if(BPrinterDriver.getInstance().isConnected())
            deviceAddress =  BPrinterDriver.getInstance().getAddress();

        return deviceAddress;
    }
    /**
     * Returns characters per line for layout: P25Session.MAXCHAR for a P25 session, 42 for Hpm200,
     * and 32 for BPrinterDriver or when nothing is connected.
     */
    public static Integer getMaxChar(){
        Integer maxChar = 32;
        if(P25Session.getInstance().isConnected())
            maxChar =  P25Session.MAXCHAR;
        else if(Hpm200Printer.getInstance().isConnected())
            maxChar =  42;
        else if(BPrinterDriver.getInstance().isConnected())
            maxChar =  32;

        return maxChar;
    }
}

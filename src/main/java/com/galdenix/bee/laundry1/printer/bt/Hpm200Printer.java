package com.galdenix.bee.laundry1.printer.bt;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry1.printer.abstraction.PrinterBt;
import com.galdenix.bee.laundry1.util.Utils;

import java.nio.charset.StandardCharsets;

/**
 * HPM-200 Bluetooth printer: 42 characters a line, as PrinterFactory.getMaxChar counts it.
 * Connection and text printing come from PrinterBt.
 */
public class Hpm200Printer extends PrinterBt {

    private static Hpm200Printer instance;

    public static Hpm200Printer getInstance() {
        if (instance == null) {
            instance = new Hpm200Printer();
        }
        return instance;
    }

    private Hpm200Printer() {
        setMaxChar(42);
    }

    @Override
    public void kickDrawer() {
        printBytes(new byte[]{0x1B, 'p', 0x00, 0x19, (byte) 0xFA});
    }

    @Override
    public void printImg(Bitmap bitmap) {
        printBytes(Utils.decodeBitmap(bitmap));
    }

    @Override
    public void printLine(int count) {
        for (int i = 0; i < count; i++) {
            print("");
        }
    }

    /**
     * Goes through PrinterBt.print, one character a byte, so a line feed follows the bytes.
     */
    @Override
    public void printBytes(byte[] bytes) {
        print(new String(bytes, StandardCharsets.ISO_8859_1));
    }
}

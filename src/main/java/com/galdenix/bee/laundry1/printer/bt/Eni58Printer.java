package com.galdenix.bee.laundry1.printer.bt;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry1.printer.abstraction.PrinterBt;
import com.galdenix.bee.laundry1.util.Utils;

import java.nio.charset.StandardCharsets;

/**
 * ENI 58 Bluetooth printer: 58 mm paper, the 32 characters a line PrinterBt starts with.
 * Connection and text printing come from PrinterBt.
 */
public class Eni58Printer extends PrinterBt {

    private static Eni58Printer instance;

    public static Eni58Printer getInstance() {
        if (instance == null) {
            instance = new Eni58Printer();
        }
        return instance;
    }

    private Eni58Printer() {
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

/*
 * Implements every PrinterBt operation for this printer with an empty body. Connecting,
 * disconnecting, cutting, kicking the drawer and printing text, images, raw bytes or blank lines
 * all return at once, with no output and no error.
 */
package com.galdenix.bee.laundry1.printer.printer.bt;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry1.printer.abstraction.PrinterBt;

public class P25Printer extends PrinterBt {
    @Override
    public void connect(String macAddress, String name) throws Exception {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void kickDrawer() {
    }

    @Override
    public void cut() {
    }

    @Override
    public void printImg(Bitmap bitmap) {
    }

    @Override
    public void print(String text) {
    }

    @Override
    public void printBytes(byte[] rawData) {
    }

    @Override
    public void printLine(int count) {
    }
}

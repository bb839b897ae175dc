/*
 * Declares the operations a printer implementation offers: text, bitmap images, raw bytes, line
 * feeds, paper cut and cash drawer kick.
 */
package com.galdenix.bee.laundry1.printer.abstraction;

import android.graphics.Bitmap;

public interface Printer {

    public void cut();

    public void print(String text);

    public void printImg(Bitmap bitmap);

    public void kickDrawer();

    public void printLine(int n);

    public void printBytes(byte[] bytes);
}

/*
 * Process-wide record of where printer code was last invoked from, normally ACTIVITY or BRCRCVR.
 * It reads BRCRCVR until set, and setInvokedFrom accepts any int.
 */
package com.galdenix.bee.laundry1.global.controller;

public class PrinterGCtrl {

    public static final int ACTIVITY = 0;
    public static final int BRCRCVR = 1;

    private static int originCode = BRCRCVR;

    public static void setInvokedFrom(int code){
        originCode = code;
    }

    public static int getInvokedFrom(){
        return originCode;
    }
}

/*
 * Declares a class whose constructor and single static method both have empty bodies.
 */
package com.galdenix.bee.laundry1.global.controller;

public class WhatsAppGCtrl {
       
    public WhatsAppGCtrl() {}

    /**
     * Takes no arguments and returns at once without doing anything.
     */
    public static void sendWaMessage() {}
}

/*
 * Sends a text message of any length through the default SmsManager, which is fetched on first use
 * and then reused for later sends.
 */
package com.galdenix.bee.laundry1.global.controller;

import android.telephony.SmsManager;

import java.util.ArrayList;

public class SMSGCtrl {

    private static SmsManager smsManager = null;

    private static void initSMSManager(){
        if(smsManager==null){
            smsManager = SmsManager.getDefault();
        }
    }

    public static void sendSMS(String number, String message){
        initSMSManager();

        // divideMessage splits text longer than one SMS into parts, which go out as one multipart
        // message with no sent or delivery intents.
        ArrayList<String> parts = smsManager.divideMessage(message);
        smsManager.sendMultipartTextMessage(number, null, parts, null, null);
    }
}

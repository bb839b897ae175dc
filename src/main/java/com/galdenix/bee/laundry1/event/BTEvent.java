/*
 * Event object that carries no data; creating one only writes an info line to the log.
 */
package com.galdenix.bee.laundry1.event;

import android.util.Log;

public class BTEvent {
    public BTEvent(){
        Log.i("hhh","through the event");
    }
}

/*
 * Constructing this event first finishes all activities and then resets all data through
 * LaundryController, in that order.
 */
package com.galdenix.bee.laundry1.event;

import com.galdenix.bee.laundry1.activity.controller.LaundryController;

public class ItemResetEvent {
    public ItemResetEvent(){
        LaundryController.finishAllActivities();
        LaundryController.resetAllData();
    }
}

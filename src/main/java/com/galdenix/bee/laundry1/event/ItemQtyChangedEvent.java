/*
 * Creating this event at once passes the item and new quantity to
 * LaundryController.editItemInvoiceQty; the event itself holds no state.
 */
package com.galdenix.bee.laundry1.event;

import com.galdenix.bee.laundry1.activity.controller.LaundryController;
import com.galdenix.bee.laundry1.db.model.Item;

public class ItemQtyChangedEvent {

    public ItemQtyChangedEvent(Item item, double qty){
        LaundryController.editItemInvoiceQty(item, qty);
    }
}

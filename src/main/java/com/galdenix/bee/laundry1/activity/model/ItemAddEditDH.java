/*
 * Holds the working state of an item add or edit screen: the item being edited, the full item
 * list, its price record, a picture bitmap, an Ncount value, and a recently-changed flag that
 * starts as false. All fields are plain references set and read through accessors, with no checks
 * or copying.
 */
package com.galdenix.bee.laundry1.activity.model;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Ncount;
import com.galdenix.bee.laundry1.db.model.Prc;

import java.util.List;

public class ItemAddEditDH {
	boolean isRecentlyChanged = false;
	Item item;
	List<Item> listItems;
	Prc prc;
	Bitmap pict;
	Ncount ncount;
	
	public boolean isRecentlyChanged() {
		return isRecentlyChanged;
	}
	public void setRecentlyChanged(boolean isRecentlyChanged) {
		this.isRecentlyChanged = isRecentlyChanged;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public List<Item> getListItems() {
		return listItems;
	}
	public void setListItems(List<Item> listItems) {
		this.listItems = listItems;
	}
	public Prc getPrc() {
		return prc;
	}
	public void setPrc(Prc prc) {
		this.prc = prc;
	}
	public Bitmap getPict() {
		return pict;
	}
	public void setPict(Bitmap pict) {
		this.pict = pict;
	}
	public Ncount getNcount() {
		return ncount;
	}
	public void setNcount(Ncount ncount) {
		this.ncount = ncount;
	}
	
	
}

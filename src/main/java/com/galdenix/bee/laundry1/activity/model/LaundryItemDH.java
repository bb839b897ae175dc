package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Saled;

public class LaundryItemDH {
	private Item item;
	private Saled saled;
	/**
	 * @return the item
	 */
	public Item getItem() {
		return item;
	}
	/**
	 * @param item the item to set
	 */
	public void setItem(Item item) {
		this.item = item;
	}
	/**
	 * @return the saled
	 */
	public Saled getSaled() {
		return saled;
	}
	/**
	 * @param saled the saled to set
	 */
	public void setSaled(Saled saled) {
		this.saled = saled;
	}
	
	/**
	 * The name shown comes from the item's unit1 field. This getter and the others throw
	 * NullPointerException if the item or saled is unset.
	 */
	public String getItemName() {
		return getItem().getUnit1();
	}
	
	public double getItemQty() {
		return getSaled().getQty();
	}
	
	public String getItemPictPath() {
		return getItem().getPictpath();
	}
	
}

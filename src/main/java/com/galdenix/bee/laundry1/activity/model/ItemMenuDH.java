package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Item;

import java.util.List;

/**
 * Holds the items shown by the item menu.
 */
public class ItemMenuDH {
	private List<Item> items;

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}
}

/*
 * Holds the item menu's list in a holder that is created on first access, so getItems, setItems
 * and getItem need no separate setup call.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.activity.model.ItemMenuDH;
import com.galdenix.bee.laundry1.db.model.Item;

import java.util.List;

public class ItemMenuController {
	private static ItemMenuDH itemMenuDH;

	private static void initializeItemMenuDH() {
		if (itemMenuDH == null) {
			itemMenuDH = new ItemMenuDH();
		}
	}

	public static Item getItem(int position) {
		return getItems().get(position);
	}

	public static List<Item> getItems() {
		initializeItemMenuDH();
		return itemMenuDH.getItems();
	}

	public static void setItems(List<Item> lsItem) {
		initializeItemMenuDH();
		itemMenuDH.setItems(lsItem);
	}
}

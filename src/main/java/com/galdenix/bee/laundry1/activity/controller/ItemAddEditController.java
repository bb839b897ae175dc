/*
 * Holds the add/edit item screen's state in one shared holder (the item, its picture and the item
 * number counter) and writes it to the database. startController creates the holder and
 * endController drops it. getDH never creates it, so the accessors below need startController to
 * have run first. New items take the next item number for their barcode and picture file name.
 * Existing items are loaded with loadExistingData and rewritten by updateDataToDb.
 */
package com.galdenix.bee.laundry1.activity.controller;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry1.activity.model.ItemAddEditDH;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.MasterModel;
import com.galdenix.bee.laundry1.db.model.Ncount;
import com.galdenix.bee.laundry1.util.BeeBitmapHandler;
import com.galdenix.bee.laundry1.util.BeeFileHandler;

import java.util.List;

public class ItemAddEditController {
	private static boolean isEdit = false;
	private static ItemAddEditDH itemAddEditDH;

	public static boolean isEdit() {
		return isEdit;
	}

	public static void setEdit(boolean isEdit) {
		ItemAddEditController.isEdit = isEdit;
	}
	
	private static void initDH() {
		if (itemAddEditDH == null) {
			itemAddEditDH = new ItemAddEditDH();
		}
	}

	public static ItemAddEditDH getDH() {
		return itemAddEditDH;
	}
	
	public static void startController() {
		initDH();
	}

	public static void endController() {
		itemAddEditDH = null;
	}
	
	public static void loadExistingData(Item item) {
		setItem(item);
		// The picture is read back from the file path stored on the item, and setPict recycles any
		// bitmap the holder held before.
		setPict(BeeBitmapHandler.getBitmapFromPath(item.getPictpath()));
	}

	public static void deleteDataFromDb(Item item) {
		DBGeneralFactory.deleteData(DBConstant.ITEM_KEY, item);	
	}
	
	public static boolean saveNewDataToDb(String nama) {
		loadItemKode();
		// The counter is bumped before the barcode is built: a last value of 4 becomes 5, and the
		// new barcode is "IT5".
		getNcount().setNcountlast(getNcount().getNcountlast() + 1);

		
		setItem(new Item());

		getItem().setItemdesc(nama);
		getItem().setBarcode("IT"+getNcount().getNcountlast());
		// The picture file is named after the barcode, and the path that saveBitmap returns is
		// what the item keeps.
		getItem().setPictpath(BeeFileHandler.saveBitmap(getPict(), 
				BeeConstant.BL_DATA_PATH, getItem().getBarcode()));
		DBGeneralFactory.addData(DBConstant.ITEM_KEY, getItem());				
		DBGeneralFactory.updateData(DBConstant.NCOUNT_KEY, getNcount());
		
		return true;
	}
	
	/**
	 * The item keeps its barcode and its picture is saved under it; a seed item has none, so its
	 * picture is saved under its id, as the first run named it.
	 */
	public static boolean updateDataToDb(String nama) {
		// This also seeds the counters when the table is empty and loads the item counter into the
		// holder, although no number is taken here.
		loadItemKode();
		
		getItem().setItemdesc(nama);
		getItem().setPictpath(BeeFileHandler.saveBitmap(getPict(), 
				BeeConstant.BL_DATA_PATH, getItem().getBarcode() != null ? getItem().getBarcode() : "" + getItem().getItemid()));
		DBGeneralFactory.updateData(DBConstant.ITEM_KEY, getItem());				

		return true;
	}
	
	// Creates the item and sale counters on first use, then picks the item counter
	private static void loadItemKode() {
		// LaundryController seeds the same pair, so whichever of the two runs first creates both
		// counters at 0.
		if (DBGeneralFactory.getAllData(DBConstant.NCOUNT_KEY).size() == 0) {
			Ncount itemNcount = new Ncount();
			itemNcount.setNcountlast(0);
			itemNcount.setNcountcode("IT");

			Ncount saleNcount = new Ncount();
			saleNcount.setNcountlast(0);
			saleNcount.setNcountcode("JL");
			
			DBGeneralFactory.addData(DBConstant.NCOUNT_KEY, itemNcount);
			DBGeneralFactory.addData(DBConstant.NCOUNT_KEY, saleNcount);
		}

		List<? extends MasterModel> lsNcount = DBGeneralFactory
				.getAllData(DBConstant.NCOUNT_KEY);
		// The first counter whose code is "IT" is taken; if none matches, the holder keeps its
		// earlier counter.
		for (int i = 0; i < lsNcount.size(); i++) {
			if (((Ncount) lsNcount.get(i)).getNcountcode()
					.equals("IT")) {
				setNcount((Ncount) lsNcount.get(i));
				break;
			}
		}
	}
	
	public static Ncount getNcount() {
		return getDH().getNcount();
	}

	public static void setNcount(Ncount ncount) {
		getDH().setNcount(ncount);
	}

	public static Item getItem() {
		return getDH().getItem();
	}
	
	public static void setItem(Item item) {
		getDH().setItem(item);
	}
	
	public static List<Item> getListItems() {
		return getDH().getListItems();
	}

	public static void setListItems(List<Item> listItems) {
		getDH().setListItems(listItems);
	}

	public static boolean isRecentlyChanged() {
		return getDH().isRecentlyChanged();
	}

	public static void setRecentlyChanged(boolean recentlyChanged) {
		getDH().setRecentlyChanged(recentlyChanged);
	}

	public static Bitmap getPict() {
		return getDH().getPict();
	}

	public static void setPict(Bitmap bitmap) {
		// Because the old bitmap is recycled first, nothing may still draw it once a new picture
		// is set.
		if (getPict() != null) {
			getPict().recycle();
		}
		
		getDH().setPict(bitmap);
	}

	public static boolean updateDataToDB() {
		return true;
	}
}

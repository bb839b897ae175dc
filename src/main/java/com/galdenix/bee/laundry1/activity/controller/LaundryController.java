/*
 * Keeps the invoice for a new laundry order in a lazily created shared holder and saves it as a
 * sale with its detail lines. The item quantity methods pass straight through to the holder, and
 * calculate derives the prices. saveDataToDB numbers the sale from the sale counter, stores it,
 * then stores each detail line linked to it. Open activities are also kept by class name so
 * finishAllActivities can close them together.
 */
package com.galdenix.bee.laundry1.activity.controller;

import android.app.Activity;
import android.util.Log;

import com.galdenix.bee.laundry1.activity.model.LaundryInvoiceDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.MasterModel;
import com.galdenix.bee.laundry1.db.model.Ncount;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.util.HashMap;
import java.util.List;

public class LaundryController {
	private static LaundryInvoiceDH laundryInvoiceDH;
	/**
	 * Keyed by local class name, so saving a second activity of the same class replaces the first,
	 * and only the last one gets finished.
	 */
	private static HashMap<String, Activity> activityHash = new HashMap<String, Activity>();

	private static void initDH() {
		if (laundryInvoiceDH == null) {
			laundryInvoiceDH = new LaundryInvoiceDH();
		}
	}

	public static LaundryInvoiceDH getInvoiceDH() {
		initDH();
		return laundryInvoiceDH;
	}

	public static void resetAllData() {
		laundryInvoiceDH = null;
	}

	public static void saveActivity(Activity activity) {
		activityHash.put(activity.getLocalClassName(), activity);
	}

	public static void finishAllActivities() {
		String[] activityNames = activityHash.keySet().toArray(new String[activityHash.size()]);
		for (int i = 0; i < activityHash.size(); i++) {
			activityHash.get(activityNames[i]).finish();
		}
		// Cleared after finishing so the closed activities are neither finished again nor held.
		activityHash.clear();
	}

	public static void addItemInvoiceQtyByOne(Item item) {
		getInvoiceDH().addItemInvoiceQtyByOne(item);
	}

	public static void deleteItemInvoiceQtyByOne(Item item) {
		getInvoiceDH().deleteItemInvoiceQtyByOne(item);
	}
	
	public static void removeItemInvoiceQty(Item item) {
		getInvoiceDH().remove(item);
	}
	
	public static void editItemInvoiceQty(Item item, double newQty) {
		Log.i("satu : ",  "void 1");
		getInvoiceDH().editItemInvoiceQty(item,newQty);
	}
	

	public static void calculate() {
		// The price is total weight times the service's first price, then discount and tax are
		// taken off. For example, 3 kg at 7000 gives 21000, and with a 1000 discount and 500 tax
		// the total is 19500.
		getInvoiceDH().setOrigPrice(getInvoiceDH().getTotKg() * getInvoiceDH().getSvc().getPrc().getPrice1());
		getInvoiceDH().setTotPrice(getInvoiceDH().getOrigPrice() - getInvoiceDH().getTotDiskon() - getInvoiceDH().getTotTax());
	}

	public static void saveDataToDB(boolean isPaid) {
		loadItemKode();

		// The counter is incremented before the number is formatted, so the first sale after
		// seeding gets number 1.
		getInvoiceDH().getNcount().setNcountlast(getInvoiceDH().getNcount().getNcountlast() + 1);

		getInvoiceDH().getSale().setSaleno(BeeUtilities.formatNoPenj(getInvoiceDH().getNcount().getNcountlast()));
		getInvoiceDH().getSale().setIsPaid(isPaid);
		getInvoiceDH().getSale().setSvc(getInvoiceDH().getSvc());
		
		DBGeneralFactory.addData(DBConstant.SALE_KEY, getInvoiceDH().getSale());
		DBGeneralFactory.updateData(DBConstant.NCOUNT_KEY, getInvoiceDH().getNcount());
		
		Item[] cItems = getInvoiceDH().getInvoiceItems().keySet().toArray(new Item[getInvoiceDH().getInvoiceItems().size()]);
		for (int i = 0; i < cItems.length; i++) {
			// Each detail line is linked to the sale and given the sale's date in before it is
			// stored.
			getInvoiceDH().getInvoiceItems().get(cItems[i]).setSale(getInvoiceDH().getSale());
			Saled saled = getInvoiceDH().getInvoiceItems().get(cItems[i]);
			saled.setSaledate(getInvoiceDH().getSale().getSaledatein());
			DBGeneralFactory.addData(DBConstant.SALED_KEY, saled);
		}
	}

	// Creates the item and sale counters on first use, then picks the sale counter
	private static void loadItemKode() {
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

		List<? extends MasterModel> lsNcount = DBGeneralFactory.getAllData(DBConstant.NCOUNT_KEY);
		for (int i = 0; i < lsNcount.size(); i++) {
			// The first counter with code "JL" is taken; the item counter seeded beside it is left
			// alone.
			if (((Ncount) lsNcount.get(i)).getNcountcode().equals("JL")) {
				getInvoiceDH().setNcount((Ncount) lsNcount.get(i));
				break;
			}
		}
	}

	
}

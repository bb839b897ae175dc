/*
 * Holds an invoice while it is being built: a Sale whose weight, totals, discount and tax
 * accessors read and write the Sale directly, plus a map of items to line records that holds each
 * item's quantity. Quantity changes go through the add, delete, edit and remove methods, and each
 * one keys the map by Item. Creating an instance reads a Flag from the database, so construction
 * depends on the database being reachable.
 */
package com.galdenix.bee.laundry1.activity.model;

import android.util.Log;

import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Ncount;
import com.galdenix.bee.laundry1.db.model.Prc;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.Svc;

import java.util.LinkedHashMap;

public class LaundryInvoiceDH {
	private Ncount ncount;
	private  LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();
	private Sale sale = new Sale();
	private Svc svc = new Svc();
	private Prc prc = new Prc();
	/**
	 * Each new instance reads the FLAG_BARU Flag from the database and attaches it to
	 * the sale.
	 */
	Flag flag = (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_BARU);
	public LaundryInvoiceDH() {
		// The flag field initializer runs before this body, so the flag loaded from the database
		// is already set.
		sale.setFlag(flag);
	}
	
	public Svc getSvc() {
		return svc;
	}
	public void setSvc(Svc svc) {
		this.svc = svc;
	}
	public Prc getPrc() {
		return prc;
	}
	public void setPrc(Prc prc) {
		this.prc = prc;
	}
	
	public double getTotKg() {
		return sale.getBerat();
	}
	public void setTotKg(double totKg) {
		sale.setBerat(totKg);
	}
	public double getTotPrice() {
		return sale.getTotal();
	}
	public void setTotPrice(double totPrice) {
		sale.setTotal(totPrice);
	}
	public Flag getFlag() {
		return flag;
	}
	/**
	 * Replaces only this field; the Sale keeps the flag it was given in the constructor.
	 */
	public void setFlag(Flag flag) {
		this.flag = flag;
	}
	public double getTotDiskon() {
		return sale.getDiscamt();
	}
	public void setTotDiskon(double totDiskon) {
		sale.setDiscamt(totDiskon);
	}
	public String getDiscExp() {
		return sale.getDiscexp();
	}
	public void setDiscExp(String discexp) {
		sale.setDiscexp(discexp);
	}
	public double getTotTax() {
		return sale.getTaxamt();
	}
	public void setTotTax(double totTax) {
		sale.setTaxamt(totTax);
	}
	public double getOrigPrice() {
		return sale.getSubtotal();
	}
	public void setOrigPrice(double origPrice) {
		sale.setSubtotal(origPrice);
	}
	/**
	 * An item already in the map goes up by one, so quantity 2 becomes 3; a new item gets a fresh
	 * line with quantity 1. Matching depends on Item's equals and hashCode.
	 */
	public void addItemInvoiceQtyByOne(Item item) {
		if (getInvoiceItems().containsKey(item)) {
			Saled saled = getInvoiceItems().get(item);
			saled.setQty(saled.getQty()+1);
			getInvoiceItems().put(item, saled);
		}else{
			Saled saled = new Saled();
			saled.setItem(item);
			saled.setQty(1);
			getInvoiceItems().put(item, saled);
		}
	}
	
	/**
	 * Quantity never drops below 1 here: 3 becomes 2, but 1 stays 1. Items not on the invoice are
	 * ignored, and taking a line off needs remove.
	 */
	public void deleteItemInvoiceQtyByOne(Item item) {
		if (getInvoiceItems().containsKey(item)) {
			Saled saled = getInvoiceItems().get(item);
			saled.setItem(item);
			if (saled.getQty()>1) {				
				saled.setQty(saled.getQty()-1);
			}
			getInvoiceItems().put(item, saled);
		}
	}
	
	/**
	 * Sets any quantity without range checks, but only for items already on the invoice; other
	 * items are ignored.
	 */
	public void editItemInvoiceQty(Item item, double qty) {
		if (getInvoiceItems().containsKey(item)) {
			Log.i("dua : ", "void 2");
			Saled saled = getInvoiceItems().get(item);
			saled.setItem(item);
			saled.setQty(qty);
			getInvoiceItems().put(item, saled);
		}
	}
	
	public LinkedHashMap<Item, Saled> getInvoiceItems() {
		return invoiceItems;
	}
	
	public void setInvoiceItems(LinkedHashMap<Item, Saled> invoiceItems) {
		this.invoiceItems = invoiceItems;
	}
	public Sale getSale() {
		return sale;
	}
	/**
	 * Later total and weight accessors act on the new Sale; its flag is whatever that Sale already
	 * holds.
	 */
	public void setSale(Sale sale) {
		this.sale = sale;
	}
	public Ncount getNcount() {
		return ncount;
	}
	public void setNcount(Ncount ncount) {
		this.ncount = ncount;
	}
	
	/**
	 * Remove item from invoice items
	 * @param item
	 */
	public void remove(Item item) {
		// Removing an item that is not present does nothing; any exception is printed and
		// swallowed.
		try {
			if (getInvoiceItems().containsKey(item)) {
				getInvoiceItems().remove(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

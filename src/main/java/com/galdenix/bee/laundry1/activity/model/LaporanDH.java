/*
 * Holds the state of a sales report: a date range, the sale lists and summaries loaded for it,
 * item groups, the selected group and sale positions, and the lines of the selected sale keyed by
 * item. The start and end Calendars cover whole days, from 00:00 to 23:59, and the separate year,
 * month and day ints begin as today's values. Those ints are never synchronised with the
 * Calendars, so setStartPeriod and setEndPeriod leave them unchanged.
 */
package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Itgrp;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.SaledSUM;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class LaporanDH {
	/**
	 * Rebuilt from the list each time setListSaleds is called; entries keep the order of that
	 * list.
	 */
	private  LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();
	List<Sale> listSales;
	List<Saled> listSaleds;
	List<Itgrp> itgrps;
	List<SaledSUM> listSaledSUM;
	int itgrpPosition = 0;
	int salePos = 0;
	Calendar startPeriode = Calendar.getInstance();
	Calendar endPeriode = Calendar.getInstance();
	/**
	 * Field initializers run in order before the constructor, so these read the freshly created
	 * Calendars, giving today's date.
	 */
	int startY = startPeriode.get(Calendar.YEAR);
	int startM = startPeriode.get(Calendar.MONTH);
	int startD = startPeriode.get(Calendar.DAY_OF_MONTH);
	int endY = endPeriode.get(Calendar.YEAR);
	int endM = endPeriode.get(Calendar.MONTH);
	int endD = endPeriode.get(Calendar.DAY_OF_MONTH);
	
	/**
	 * Only hours and minutes are set here, so seconds and milliseconds keep the values of the
	 * creation moment.
	 */
	public LaporanDH() {
		startPeriode.set(Calendar.HOUR_OF_DAY, 0);
		startPeriode.set(Calendar.MINUTE, 0);
		endPeriode.set(Calendar.HOUR_OF_DAY, 23);
		endPeriode.set(Calendar.MINUTE, 59);
	}
	
	public Calendar getStartPeriode() {
		return startPeriode;
	}
	public void setStartPeriode(Calendar startPeriode) {
		this.startPeriode = startPeriode;
	}
	
	public void setStartPeriod(int dom, int month, int year) {
		// Month is zero-based as in Calendar.MONTH, so 0 means January; the time becomes 00:00
		// while seconds are left as they were.
		getStartPeriode().set(year, month, dom, 0, 0);
	}
	
	public Calendar getEndPeriode() {
		return endPeriode;
	}
	public void setEndPeriode(Calendar endPeriode) {
		this.endPeriode = endPeriode;
	}
	
	public void setEndPeriod(int dom, int month, int year) {
		// Same zero-based month as setStartPeriod; the time becomes 23:59 so the range takes in
		// the whole end day.
		getEndPeriode().set(year, month, dom, 23, 59);
	}
	
	public int getStartY() {
		return startY;
	}
	public void setStartY(int startY) {
		this.startY = startY;
	}
	public int getStartM() {
		return startM;
	}
	public void setStartM(int startM) {
		this.startM = startM;
	}
	public int getStartD() {
		return startD;
	}
	public void setStartD(int startD) {
		this.startD = startD;
	}
	public int getEndY() {
		return endY;
	}
	public void setEndY(int endY) {
		this.endY = endY;
	}
	public int getEndM() {
		return endM;
	}
	public void setEndM(int endM) {
		this.endM = endM;
	}
	public int getEndD() {
		return endD;
	}
	public void setEndD(int endD) {
		this.endD = endD;
	}
	public List<Sale> getListSales() {
		return listSales;
	}
	public void setListSales(List<Sale> listSales) {
		this.listSales = listSales;
	}
	
	
	public List<Saled> getListSaleds() {
		return listSaleds;
	}
	public void setListSaleds(List<Saled> listSaleds) {
		this.listSaleds = listSaleds;
		// Clears the map currently held, which is also the caller's map if one was given through
		// setInvoiceItems. A null list throws at size() after the field is already assigned; an
		// empty list leaves the map empty.
		invoiceItems.clear();
		for (int i = 0; i < listSaleds.size(); i++) {
			// If two lines share an item, the later line replaces the earlier value but the key
			// keeps its first position.
			invoiceItems.put(listSaleds.get(i).getItem(), listSaleds.get(i));
		}
	}
	public LinkedHashMap<Item, Saled> getInvoiceItems() {
		return invoiceItems;
	}
	public void setInvoiceItems(LinkedHashMap<Item, Saled> invoiceItems) {
		this.invoiceItems = invoiceItems;
	}
	public List<Itgrp> getItgrps() {
		return itgrps;
	}
	public void setItgrps(List<Itgrp> itgrps) {
		this.itgrps = itgrps;
	}
	public List<SaledSUM> getListSaledSUM() {
		return listSaledSUM;
	}
	public void setListSaledSUM(List<SaledSUM> listSaledSUM) {
		this.listSaledSUM = listSaledSUM;
	}
	public int getItgrpPosition() {
		return itgrpPosition;
	}
	public void setItgrpPosition(int itgrpPosition) {
		this.itgrpPosition = itgrpPosition;
	}
	
	public int getSalePos() {
		return salePos;
	}
	public void setSalePos(int salePos) {
		this.salePos = salePos;
	}
	public Sale getActiveSale() {
		// Needs setListSales to have been called first and salePos to lie within the list,
		// otherwise get throws.
		return getListSales().get(salePos);
	}
}

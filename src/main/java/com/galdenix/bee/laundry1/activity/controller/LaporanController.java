/*
 * Builds a report of taken laundries over a date range. The start and end dates are stored as
 * separate day, month and year fields and also in the holder's period objects. setSales then
 * queries the sales between the two periods.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.activity.model.LaporanDH;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Sale;

import java.util.List;

public class LaporanController {
	private static com.galdenix.bee.laundry1.activity.model.LaporanDH laporanDH;

	private static void initDH() {
		if (laporanDH == null) {
			laporanDH = new LaporanDH();
		}
	}
	
	public static void setStartTime(int hari, int bulan, int tahun) {
		initDH();
		getDH().setStartD(hari);
		getDH().setStartM(bulan);
		getDH().setStartY(tahun);
		
		// The period is set from year, month and day in that order, the reverse of the parameter
		// order.
		getDH().getStartPeriode().set(tahun, bulan, hari);
	}

	public static void setEndTime(int hari, int bulan, int tahun) {
		getDH().setEndD(hari);
		getDH().setEndM(bulan);
		getDH().setEndY(tahun);
		
		getDH().getEndPeriode().set(tahun, bulan, hari);
	}

	
	public static com.galdenix.bee.laundry1.activity.model.LaporanDH getDH() {
		initDH();
		return laporanDH;
	}

	public static void reset() {
		// The next getDH call starts a fresh holder with no dates or sales.
		laporanDH = null;
	}

	public static void setSales() {
		List<Sale> sales =  DBSpecificFactory.getTakenLaundries(getDH().getStartPeriode(), getDH().getEndPeriode());
		getDH().setListSales(sales);
	}

	
	public static void setSaleds(Sale sale) {
		getDH().setListSaleds(sale.getSaleds());
		
	}
}

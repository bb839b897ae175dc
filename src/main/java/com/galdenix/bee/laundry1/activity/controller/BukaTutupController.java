/*
 * Opens and closes cash shifts stored as Posses records and prints their slips. loadAllData reads
 * the latest record into the static BukaTutupDH: an open shift gets cash-in summed from sales up
 * to now, while a closed or missing one prepares a new shift with the next shift number and record
 * id. saveShift then either inserts the new record with the current time as its start or updates
 * the open one with the current time as its end. printSetoran and printRekap print from the DH's
 * values, trying BeePrinterHandler first, then PrinterFactory, and otherwise showing a toast.
 */
package com.galdenix.bee.laundry1.activity.controller;

import android.app.Activity;
import android.widget.Toast;

import com.galdenix.bee.laundry1.activity.model.BukaTutupDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.MasterModel;
import com.galdenix.bee.laundry1.db.model.Posses;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.SaledSUM;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;
import com.galdenix.bee.laundry1.util.BPrefMgr;
import com.galdenix.bee.laundry1.util.BeePrintInvoice;
import com.galdenix.bee.laundry1.util.BeePrinterHandler;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class BukaTutupController {
	private static BukaTutupDH bukaTutupDh;

	public static void initDH() {
		if (bukaTutupDh == null) {
			bukaTutupDh = new BukaTutupDH();
		}
	}

	public static void endController() {
		bukaTutupDh = null;
	}

	/**
	 * Creates the DH on first use, so every helper below can call getDH without a separate start
	 * call; after endController the next call starts from a fresh DH.
	 */
	public static BukaTutupDH getDH() {
		initDH();
		return bukaTutupDh;
	}

	public static void saveShift(int shiftID, double startBal, double totalIn,
			double endBal) {
		getDH().setShift(shiftID);
		getDH().setStartBal(startBal);
		getDH().setTotIn(totalIn);
		getDH().setEndBal(endBal);

		Posses posses = new Posses();
		// Values are read back from the DH just written, so the record matches what the DH now
		// holds; the record id comes from loadRecordId.
		posses.setEndbal(getDH().getEndBal());
		posses.setPossesid(getDH().getRecordId());
		posses.setShift(shiftID);
		posses.setStartbal(getDH().getStartBal());
		posses.setTotin(getDH().getTotIn());
		posses.setStarttime(getDH().getStartTime().getTimeInMillis());
		if (getDH().isAddNew()) {
			// A new shift's start time is the moment it is saved, replacing the start time copied
			// from the DH just above.
			posses.setStarttime(Calendar.getInstance().getTimeInMillis());
			DBGeneralFactory.addData(DBConstant.POSSES_KEY, posses);
		} else {
			// Closing stamps the end time as now; a non-zero end time is what makes loadAddNew
			// choose add mode on the next load.
			posses.setEndtime(Calendar.getInstance().getTimeInMillis());
			DBGeneralFactory.updateData(DBConstant.POSSES_KEY, posses);
		}
	}

	/**
	 * The last record from getAllData(POSSES_KEY) is taken as the latest shift. On an empty list get(-1)
	 * throws, is caught, and posses stays null, so add mode is chosen and the loaders below skip.
	 */
	public static void loadAllData() {
		List<? extends MasterModel> pos = DBGeneralFactory
				.getAllData(DBConstant.POSSES_KEY);
		Posses posses = null;
		try {
			posses = (Posses) pos.get(pos.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadAddNew(posses);
		if (!getDH().isAddNew()) {
			// For an open shift, the end is taken as now and cash-in as the sale sum from its
			// start up to now.
			posses.setEndtime(Calendar.getInstance().getTimeInMillis());
			posses.setTotin(DBSpecificFactory.getSaleSUM(
					posses.getStarttime(), posses.getEndtime()));
		}
		if (!getDH().isAddNew()) {
			// Example: a start balance of 100000 and cash-in of 250000 give an end balance of
			// 350000.
			posses.setEndbal(posses.getStartbal() + posses.getTotin());
		}
		loadShift(posses);
		loadBalance(posses);
		loadTime(posses);
		loadRecordId(posses);
	}

	private static void loadRecordId(Posses posses) {
		if (posses != null) {
			getDH().setRecordId(posses.getPossesid());
			// A new shift takes the next id: if the latest record's id is 7, the new one gets 8.
			if (getDH().isAddNew()) {
				getDH().setRecordId(posses.getPossesid() + 1);
			}
		}
	}

	private static void loadShift(Posses posses) {
		if (posses != null) {
			getDH().setShift(posses.getShift());
			if (getDH().isAddNew()) {
				getDH().setShift(posses.getShift() + 1);
				// Example: if the latest shift was number 2, the new shift becomes 3, or 1 if the
				// latest one started on an earlier calendar day.
				if (checkIfNewDay(posses)) {
					getDH().setShift(1);
				}
			}
		}
	}

	/**
	 * The open shift's values are all copied. For a new shift zero values are not copied, so the
	 * DH keeps whatever it held for those fields.
	 */
	private static void loadBalance(Posses posses) {
		if (posses != null) {
			if (posses.getStartbal() != 0 || !getDH().isAddNew()) {
				getDH().setStartBal(posses.getStartbal());
			}
			if (posses.getEndbal() != 0 || !getDH().isAddNew()) {
				getDH().setEndBal(posses.getEndbal());
			}
			if (posses.getTotin() != 0 || !getDH().isAddNew()) {
				getDH().setTotIn(posses.getTotin());
			}
		}
	}

	private static void loadAddNew(Posses posses) {
		if (posses != null) {
			if (posses.getStarttime() != 0) {
				// Both branches give the same answer, so only the end time decides: zero means the
				// shift is still open and is edited, and anything else means it was closed and a
				// new one is added.
				if (posses.getEndtime() == 0) {
					getDH().setAddNew(false); // edit
				} else {
					getDH().setAddNew(true); // add
				}
			} else {
				if (posses.getEndtime() == 0) {
					getDH().setAddNew(false); // edit
				} else {
					getDH().setAddNew(true); // add
				}
			}
		} else {
			getDH().setAddNew(true);
		}
	}

	private static void loadTime(Posses posses) {
		if (posses != null) {

			// Zero times are not copied, so the DH keeps its own start or end time in that case.
			if (posses.getStarttime() != 0) {
				getDH().setStartTime(posses.getStarttime());
			}
			if (posses.getEndtime() != 0) {
				getDH().setEndTime(posses.getEndtime());
			}
		}
	}

	private static boolean checkIfNewDay(Posses posses) {
		boolean isNewDay = false;
		long currentDate = Calendar.getInstance().getTimeInMillis();
		Calendar posStartTime = Calendar.getInstance();
		posStartTime.setTimeInMillis(posses.getStarttime());
		Calendar now = Calendar.getInstance();
		// True only when now is later than the start and the year or day of year differs, e.g. a
		// shift started at 23:00 and checked at 01:00 the next day.
		if (currentDate > posses.getStarttime()
				&& (now.get(Calendar.YEAR) != posStartTime.get(Calendar.YEAR)
						|| now.get(Calendar.DAY_OF_YEAR) != posStartTime.get(Calendar.DAY_OF_YEAR))) {
			isNewDay = true;
		}
		return isNewDay;
	}

	public static void printSetoran(Activity act) {
		String startBal = BeeUtilities.formatCurrency(new BigDecimal(getDH().getStartBal()+""));
		String cashIn = BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(getDH().getTotIn())));
		String endBal = BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(getDH().getEndBal())));
		String printText = "";
		String label1 = "Modal";
		String label2 = "Pemasukan";
		String label3 = "End Balance";
		String StartTime = BeeUtilities.formatDate(getDH().getStartTime()) + " - "
				+ BeeUtilities.formatTime(getDH().getStartTime());
		String FinalTime = BeeUtilities.formatDate(getDH().getEndTime()) + " - "
				+ BeeUtilities.formatTime(getDH().getEndTime());

		// widest formatted amount, used to right-align the price column
		int maxLength = 0;
		String[] dataPrice = new String[] { startBal, cashIn, endBal };
		// Example: formatted widths of 7, 7 and 9 characters give a maxLength of 9.
		for (int i = 0; i < dataPrice.length; i++) {
			if (maxLength < dataPrice[i].length()) {
				maxLength = dataPrice[i].length();
			}
		}
		printText += "Slip setoran shift " + getDH().getShift() + " :" + "\n" + "\n";
		printText += "Buka  : " + StartTime + "\n";
		printText += "Tutup : " + FinalTime + "\n" + "\n";
		printText += BeePrintInvoice.formatRightAlignedPrice(label1, getDH().getStartBal(),
				maxLength);
		printText += BeePrintInvoice.formatRightAlignedPrice(label2, getDH().getTotIn(),
				maxLength);
		printText += BeePrintInvoice.formatRightAlignedPrice(label3, getDH().getEndBal(),
				maxLength) + "\n";

		// BeePrinterHandler is tried first, then PrinterFactory; with neither connected, nothing
		// is printed and a toast is shown.
		if (BeePrinterHandler.getInstance().isPrinterConnected()) {
			BeePrinterHandler.getInstance().printText(printText, 0);
		} else if (PrinterFactory.isConnected()) {
			PrinterFactory.print(printText, "REGULAR", "LEFT");
		} else {
			Toast.makeText(act.getApplicationContext(),
					"Gagal mencetak struk! Printer belum terhubung.",
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void printRekap(Activity act) {
		List<SaledSUM> data = DBSpecificFactory.getSaledDataByPeriod(
				getDH().getStartTime(), getDH().getEndTime());
		LinkedHashMap<Item, Saled> itemMap = new LinkedHashMap<Item, Saled>();
		for (int i = 0; i < data.size(); i++) {
			// Each summed row is stored under its Item in a LinkedHashMap, so lines keep query
			// order; a row whose Item equals an earlier key replaces that entry.
			Item itm = (Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY, data
					.get(i).getItemId());
			Saled saleD = new Saled();
			saleD.setItemdesc((data.get(i).getUnit()));
			saleD.setQty(data.get(i).getQty());
			itemMap.put(itm, saleD);
		}
		String rekapString = BeePrintInvoice.getInvoiceItem(itemMap, false);
		if (data.size() > 0) {
			if (BeePrinterHandler.getInstance().isPrinterConnected()) {
				// The header and title go out only through BeePrinterHandler; PrinterFactory
				// receives only the item lines.
				printHeader(act);
				BeePrinterHandler.getInstance().printText(
						"TOTAL REKAPITULASI ", 2, 0);
				BeePrinterHandler.getInstance().printText(rekapString, 0);
			} else if (PrinterFactory.isConnected()) {
				PrinterFactory.print(rekapString, "REGULAR", "LEFT");
			} else {
				Toast.makeText(act.getApplicationContext(),
						"Gagal mencetak struk! Printer belum terhubung.",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// With no sales in the period, a single no-sales line is printed through the same
			// printer fallback.
			if (BeePrinterHandler.getInstance().isPrinterConnected()) {
				BeePrinterHandler.getInstance().printText("Tidak Terjadi Penjualan\n", 0);
			} else if (PrinterFactory.isConnected()) {
				PrinterFactory.print("Tidak Terjadi Penjualan\n", "REGULAR", "LEFT");
			} else {
				Toast.makeText(act.getApplicationContext(),
						"Gagal mencetak struk! Printer belum terhubung.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	private static void printHeader(Activity act) {
		// headerPrinted limits the header to once per DH, until endController discards the DH.
		if (!getDH().isHeaderPrinted()) {
			String header = "Tanggal   : "
					+ BeeUtilities.formatDateCompletely(Calendar.getInstance()
							.getTimeInMillis()) + "\n";
			header += "Kode Toko : "
					+ BPrefMgr.getDataFromPreferences(act,
							"PROFILESETTING_KODEUSAHA", "-");
			BeePrinterHandler.getInstance().printText(header, 2, 0);
			getDH().setHeaderPrinted(true);
		}
	}
}

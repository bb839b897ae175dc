/*
 * Builds fixed-width text receipts for laundry sales and sends them to whichever printer is
 * connected. Most helpers return a block laid out on a 32-character grid: a label at column 0, a
 * value right-aligned so it ends two columns before the edge, and those last two columns turned
 * into a newline. printInvoiceOnly and printInvoiceWithPayment join these blocks under customer
 * header lines, and printDuplicate prints a short copy. Each print method tries BeePrinterHandler
 * first, then PrinterFactory, and otherwise shows a toast.
 */
package com.galdenix.bee.laundry1.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.printer.factory.PrinterFactory;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class BeePrintInvoice {
	/**
	 * Font name passed on every PrinterFactory.print call in this class.
	 */
	public static final String FONT_REGULAR = "REGULAR";
	
	/**
	 * Returns a separator line followed by one row per entry, in the LinkedHashMap's insertion
	 * order. Each row has the item description at column 0 and the quantity plus " Pcs"
	 * right-aligned to end at column 30. Rows are appended with no line break between them. The
	 * block ends with two blank lines and, when showFooter is true, a second separator. An empty
	 * map yields only the separator, the blank lines and the optional footer.
	 */
	public static String getInvoiceItem(LinkedHashMap<Item, Saled> items, boolean showFooter) {
		Item[] itemsKey = items.keySet().toArray(new Item[items.size()]);
		
		// Pre-filled with spaces so replace() can drop text at fixed columns; the loop runs to the
		// initial capacity, which is 32 here.
		StringBuilder stringBuilder = new StringBuilder(32);
	    for (int i = 0; i < stringBuilder.capacity(); i++) {
	    	stringBuilder.append(" ");
	    }
		
		String invoice = "";
		
		invoice += "================================\n";
		
		for(int i=0;i<itemsKey.length;i++) {			
		    // The builder is reused across rows. Cutting it back to 32 columns and blanking it stops
		    // a longer or shorter description from carrying over into this row.
		    stringBuilder.setLength(32);
		    for (int x = 0; x < stringBuilder.length(); x++) {
		    	stringBuilder.replace(x, x + 1, " ");
		    }
			
			String itemdesc = itemsKey[i].getItemdesc();
			String qty = DecimalSetting.formatDouble(items.get(itemsKey[i]).getQty()) + " Pcs";
			
			// Description and quantity must fit together in 30 columns, or the quantity overwrites
			// the end of the description. A description over 32 characters also widens this row.
			stringBuilder.replace(0, itemdesc.length(), itemdesc);
			// With a 5-character quantity text, this replace covers columns 25 to 29 and leaves
			// columns 30 and 31 blank; unlike the other helpers, those two columns are not turned
			// into a newline.
			stringBuilder.replace(stringBuilder.length()-2 - qty.length(), stringBuilder.length()-2, qty);
			
			// When the description fits, each row is exactly 32 characters.
			invoice += stringBuilder;
		}
		
		invoice += "\n\n";
		
		if(showFooter) {
			invoice += "================================\n";
		}
		
		return invoice;
	}
	
	/**
	 * Returns one line with TOTAL at the left and the formatted grand total right-aligned to end
	 * at column 30, followed by a newline, for 31 characters in all.
	 */
	public static String getInvoiceTotal(double grandTotal) {
		StringBuilder stringBuilder = new StringBuilder(32);
	    for (int i = 0; i < stringBuilder.capacity(); i++) {
	    	stringBuilder.append(" ");
	    }
		
		// Going through String.valueOf gives the BigDecimal the double's shortest decimal form
		// rather than its exact binary value.
		String total = BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(grandTotal)));
		
		int maxLength = total.length() + 1; // Added 1 digit
		String spaces = "";
		
		for(int i=0;i<maxLength;i++)
			spaces += " ";
		
		// The padding is always one space here, because it is built one character longer than the
		// amount; e.g. a 6-character amount becomes "Rp " + " " + amount, 10 characters, placed in
		// columns 20 to 29.
		spaces = spaces.substring(0, spaces.length() - total.length());
		
		total = "Rp " + spaces + total;
		
		stringBuilder.replace(0, 5, "TOTAL");
		stringBuilder.replace(stringBuilder.capacity() - 2 - total.length(), stringBuilder.capacity() - 2, total);
		// Replacing the last two columns with a single newline shortens the line to 31 characters.
		stringBuilder.replace(stringBuilder.capacity() - 2, stringBuilder.capacity(), "\n");
		
		return stringBuilder.toString();
	}
	
	/**
	 * Returns a line with "PAKET" and the service description upper-cased at the left, ended by a
	 * newline at column 30, followed by a separator line. The lint suppression covers
	 * toUpperCase(), which runs without an explicit locale.
	 */
	@SuppressLint("DefaultLocale")
	public static String getInvoicePaket(Svc svc) {
		StringBuilder stringBuilder = new StringBuilder(32);
	    for (int i = 0; i < stringBuilder.capacity(); i++) {
	    	stringBuilder.append(" ");
	    }
		
	    String exp = svc.getScvExp().toUpperCase();
	    
	    stringBuilder.replace(0, ("PAKET " + exp).length(), "PAKET " + exp);
		stringBuilder.replace(stringBuilder.capacity() - 2, stringBuilder.capacity(), "\n");
		
		String invoice = stringBuilder.toString();
		invoice += "================================\n";
		
		return invoice;
	}
	
	/**
	 * Returns a TOTAL BERAT line with the weight right-aligned to end at column 30. The weight
	 * goes through String.valueOf with no currency formatting or padding, so a weight of 3 prints
	 * as "3.0 Kg".
	 */
	public static String getInvoiceTotalKg(double grandTotalKg) {
		StringBuilder stringBuilder = new StringBuilder(32);
	    for (int i = 0; i < stringBuilder.capacity(); i++) {
	    	stringBuilder.append(" ");
	    }
		
		String total = String.valueOf(grandTotalKg) + " Kg";
		
		stringBuilder.replace(0, 11, "TOTAL BERAT");
		stringBuilder.replace(stringBuilder.capacity() - 2 - total.length(), stringBuilder.capacity() - 2, total);
		stringBuilder.replace(stringBuilder.capacity() - 2, stringBuilder.capacity(), "\n");
		
		return stringBuilder.toString();
	}
	
	/**
	 * Returns four lines in this order: subtotal, total, cash and change. Each amount is padded to
	 * a shared width so the "Rp" prefixes and the right edges of the numbers line up in one
	 * column.
	 */
	public static String getInvoiceTotalCashChange(double totalPayment, double cash, double change, String discExp, double discAmt, double taxpaid) {
		
		discExp = discExp == null || discExp == "null" ? "0%" : discExp;
		
		StringBuilder stringBuilderTotal = new StringBuilder(32);
		StringBuilder stringBuilderCash = new StringBuilder(32);
		StringBuilder stringBuilderChange = new StringBuilder(32);
		StringBuilder stringBuilderDisc = new StringBuilder(32);
		StringBuilder stringBuilderSubtotal = new StringBuilder(32);
		StringBuilder stringBuilderTax = new StringBuilder(32);

	    for (int i = 0; i < stringBuilderCash.capacity(); i++) {
	    	stringBuilderCash.append(" ");
	    	stringBuilderChange.append(" ");
	    	stringBuilderSubtotal.append(" ");
	    	stringBuilderTax.append(" ");
	    	stringBuilderTotal.append(" ");
		    stringBuilderDisc.append(" ");
	    }
	    
	    // The subtotal adds the discount back onto the amount paid, and the total below subtracts
	    // it again; e.g. totalPayment 45000 and discAmt 5000 give SUBTOTAL 50000 and TOTAL 45000.
	    double subtotal = totalPayment+discAmt;
		
	    int maxLength = 0;
	    int[] lengths = new int[6];
	    
	    String total = String.valueOf(subtotal-discAmt);
	    total = BeeUtilities.formatCurrency(new BigDecimal(total));
	    lengths[0] = total.length();
	    
	    String cashP = String.valueOf(cash);
	    cashP = BeeUtilities.formatCurrency(new BigDecimal(cashP));
	    lengths[1] = cashP.length();
	    
	    String changeP = String.valueOf(change);
	    changeP = BeeUtilities.formatCurrency(new BigDecimal(changeP));
	    lengths[2] = changeP.length();
	    
	    String discP = String.valueOf(discAmt);
	    discP = BeeUtilities.formatCurrency(new BigDecimal(discAmt));
	    lengths[3] = discP.length();
	    
	    String subTotalP = String.valueOf(subtotal);
	    subTotalP = BeeUtilities.formatCurrency(new BigDecimal(subTotalP));
	    lengths[4] = subTotalP.length();
	    
	    String taxP = String.valueOf(taxpaid);
	    taxP = BeeUtilities.formatCurrency(new BigDecimal(taxpaid));
	    lengths[5] = taxP.length();
	    
	    // maxLength becomes the longest of all six formatted amounts, the discount and tax amounts
	    // included.
	    for(int i=0;i<lengths.length;i++)
	    	if(lengths[i] > maxLength)
	    		maxLength = lengths[i];

	    
		maxLength += 1; // Added 1 digit
		String spaces = "";
		
		for(int i=0;i<maxLength;i++)
			spaces += " ";
		
		// Each amount is left-padded to maxLength; e.g. a longest amount of 7 characters gives
		// maxLength 8, so a 6-character total gets two spaces. Every "Rp "-prefixed amount is then
		// 11 characters and sits in columns 19 to 29.
		String totalSpaces = spaces.substring(0, spaces.length() - total.length());
		
		String cashSpaces = spaces.substring(0, spaces.length() - cashP.length());
		String changeSpaces = spaces.substring(0, spaces.length() - changeP.length());
		String discSpaces = spaces.substring(0, spaces.length() - discP.length());
		String subTotalSpaces = spaces.substring(0, spaces.length() - subTotalP.length());
		String taxSpaces = spaces.substring(0, spaces.length() - taxP.length());
		
		
		total = "Rp " + totalSpaces + total;
		cashP = "Rp " + cashSpaces + cashP;
		changeP = "Rp " + changeSpaces + changeP;
		discP = "Rp " + discSpaces + discP;
		subTotalP = "Rp " + subTotalSpaces + subTotalP;
		taxP = "Rp " + taxSpaces + taxP;
		
		// Each line goes through the same three steps: the label at column 0, the amount ending at
		// column 30, then the last two columns replaced by a newline.
		stringBuilderTotal.replace(0, 5, "TOTAL");
		stringBuilderTotal.replace(stringBuilderTotal.capacity() - 2 - total.length(), stringBuilderTotal.capacity() - 2, total);
		stringBuilderTotal.replace(stringBuilderTotal.capacity() - 2, stringBuilderTotal.capacity(), "\n");
		
		stringBuilderCash.replace(0, 4, "CASH");
		stringBuilderCash.replace(stringBuilderCash.capacity() - 2 - cashP.length(), stringBuilderCash.capacity() - 2, cashP);
		stringBuilderCash.replace(stringBuilderCash.capacity() - 2, stringBuilderCash.capacity(), "\n");
		
		stringBuilderChange.replace(0, 6, "CHANGE");
		stringBuilderChange.replace(stringBuilderChange.capacity() - 2 - changeP.length(), stringBuilderChange.capacity() - 2, changeP);
		stringBuilderChange.replace(stringBuilderChange.capacity() - 2, stringBuilderChange.capacity(), "\n");
		
		stringBuilderSubtotal.replace(0, 8, "SUBTOTAL");
		stringBuilderSubtotal.replace(stringBuilderSubtotal.capacity() - 2 - subTotalP.length(), stringBuilderSubtotal.capacity() - 2, subTotalP);
		stringBuilderSubtotal.replace(stringBuilderSubtotal.capacity() - 2, stringBuilderSubtotal.capacity(), "\n");
	    
		stringBuilderTax.replace(0, 7, "PPN 10%");
		stringBuilderTax.replace(stringBuilderTotal.capacity() - 2 - taxP.length(), stringBuilderTax.capacity() - 2, taxP);
		stringBuilderTax.replace(stringBuilderTax.capacity() - 2, stringBuilderTax.capacity(), "\n");
		
		stringBuilderDisc.replace(0, ("DISKON " + discExp).length(), "DISKON " + discExp);
		stringBuilderDisc.replace(stringBuilderTotal.capacity() - 2 - discP.length(), stringBuilderDisc.capacity() - 2, discP);
		stringBuilderDisc.replace(stringBuilderDisc.capacity() - 2, stringBuilderDisc.capacity(), "\n");
		
		// Lines are joined with the subtotal first, then total, cash and change.
		String invoice = "";
		invoice = invoice + stringBuilderSubtotal;
		invoice = invoice + stringBuilderTotal;
		invoice = invoice + stringBuilderCash;
		invoice = invoice + stringBuilderChange;

		return invoice;
	}
	
	/**
	 * Returns one line with prefix at the left and "Rp " plus the price right-aligned in a field
	 * of maxPricesLength + 1 characters ending at column 30. maxPricesLength should be the longest
	 * formatted price in the group being aligned. If this price's formatted text is more than one
	 * character longer than it, the substring end goes negative and a
	 * StringIndexOutOfBoundsException is thrown.
	 */
	public static String formatRightAlignedPrice(String prefix, double price, int maxPricesLength) {
		StringBuilder stringBuilder = new StringBuilder(32);
	    for (int i = 0; i < stringBuilder.capacity(); i++) {
	    	stringBuilder.append(" ");
	    }
	    
		maxPricesLength = maxPricesLength + 1; // Added 1 digit
		
		String priceText = BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(price)));
		String spacesPrices = "";
		
		for(int i=0;i<maxPricesLength;i++)
			spacesPrices += " ";
		
		priceText = spacesPrices.substring(0, spacesPrices.length() - priceText.length()) + priceText;
		priceText = "Rp " + priceText;
		
		stringBuilder.replace(0, prefix.length(), prefix);
		stringBuilder.replace(stringBuilder.capacity() - 2 - priceText.length(), stringBuilder.capacity() - 2, priceText);
		stringBuilder.replace(stringBuilder.capacity() - 2, stringBuilder.capacity(), "\n");
		
		return stringBuilder.toString();
	}
	
	/**
	 * Right-aligns n in a field of maxDigits characters; e.g. formatDigit(7, 3) gives "  7" and
	 * formatDigit(-5, 3) gives " -5". A number with more characters than maxDigits makes the
	 * replace start negative and throws StringIndexOutOfBoundsException.
	 */
	public static String formatDigit(int n, int maxDigits) {
		String nTemp = String.valueOf(n);
		
	    StringBuilder stringBuilder = new StringBuilder(maxDigits);
	    for (int i = 0; i < stringBuilder.capacity(); i++) {
	    	stringBuilder.append(" ");
	    }
	    
	    stringBuilder.replace(stringBuilder.capacity()-nTemp.length(), stringBuilder.capacity(), nTemp);
	    
	    return stringBuilder.toString();
	}
	
	/**
	 * Prints a short copy of the sale: date, sale number, customer name and phone, service
	 * description, and whether it is paid. On the handler path each field is a separate printText
	 * call, and each call feeds lines and cuts the paper. The PrinterFactory path prints the logo,
	 * then the fields as one left-aligned block that leaves out the date.
	 */
	public static void printDuplicate(Context context, Sale sale) {
		Calendar date = Calendar.getInstance();
		
		date.setTimeInMillis(sale.getSaledatein());
		String datePrint = BeeUtilities.formatDate(date);
		
		String paymentText = sale.isPaid() ? "Sudah bayar" : "Belum bayar";
		
		String duplicate = "\n\n"+sale.getSaleno() + "\n\n"
					+ sale.getBp().getBpname() + "\n" + sale.getBp().getBpphone()
					+ "\n\n" + sale.getSvc().getScvExp()
					+ "\n\n" + paymentText + "\n\n";
		
		// The Bixolon handler is checked before PrinterFactory, so when both report a connection,
		// only the handler is used.
		if(BeePrinterHandler.getInstance().isPrinterConnected()) {
			BeePrinterHandler.getInstance().printText(datePrint, 3, 1, 112);
			BeePrinterHandler.getInstance().printText(sale.getSaleno(), 2, 1, 112);
			BeePrinterHandler.getInstance().printText(sale.getBp().getBpname(), 1, 1, 112);
			BeePrinterHandler.getInstance().printText(sale.getBp().getBpphone(), 2, 1, 112);
			BeePrinterHandler.getInstance().printText(sale.getSvc().getScvExp(), 2, 1, 112);
			BeePrinterHandler.getInstance().printText(paymentText, 7, 1, 112);
		} else if(PrinterFactory.isConnected()) {
			PrinterFactory.printImageLogo(context);
			PrinterFactory.print(duplicate, FONT_REGULAR, "LEFT");
		} else {
			Toast.makeText(context, "Gagal mencetak struk! Printer belum terhubung.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Prints a receipt without payment details: customer lines, then item rows, total weight,
	 * package and grand total from the helpers above. Header, footer and logo settings come from
	 * stored preferences. The footer toggle is read at print time to decide whether the footer is
	 * printed.
	 */
	public static void printInvoiceOnly(Context context, Sale sale, LinkedHashMap<Item, Saled> items) {
		StringBuilder strBuilder = new StringBuilder();
		String headerText, footerText;
		Bitmap logo = null;
		Calendar date = Calendar.getInstance();
		
		date.setTimeInMillis(sale.getSaledatein());
		
		String customerData = "Tanggal     : " + BeeUtilities.formatDate(date)
							+ " - " + BeeUtilities.formatTime(date)
					    	+ "\nKode        : " + sale.getSaleno()
					    	+ "\nNama Member : " + sale.getBp().getBpname()
					    	+ "\nNo Tlp      : " + sale.getBp().getBpphone();
		
		String itemSvcInvoice = getInvoiceItem(items, true) + getInvoiceTotalKg(sale.getBerat()) + getInvoicePaket(sale.getSvc()) + getInvoiceTotal(sale.getTotal());
		
		headerText = (String) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_HEADERTEXT", "");
		// When the header toggle is off, the stored text is replaced by a fixed name, so a header
		// line is always printed.
		headerText = (Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISHEADERON", false) ? headerText : "BPM Laundry";
		footerText = (String) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_FOOTERTEXT", "");
		footerText += "\n";
		
		String logoPath = (String) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_LOGOPATH", "");
		boolean isLogoOn = (Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISLOGOON", false);
		
		// The logo is decoded only when it is enabled and a path is stored;
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and the null
		// check before printing relies on that.
		if(isLogoOn && (!logoPath.equals(""))) {
            logo = BitmapFactory.decodeFile(logoPath);
		}

		// This combined block is what the PrinterFactory path prints; the handler path prints
		// customer data and invoice text as separate calls.
		strBuilder.append(customerData);
		strBuilder.append("\n");
		strBuilder.append(itemSvcInvoice);
		
		if(BeePrinterHandler.getInstance().isPrinterConnected()) {
			if(logo != null)
				BeePrinterHandler.getInstance().printImage(logo, true);
			
			BeePrinterHandler.getInstance().printText(headerText, 2, 1);
			BeePrinterHandler.getInstance().printText(customerData, 1, 0);
			
			// With the footer on, the items block gets one line feed at font size 0 before the
			// footer is printed. With the footer off, the two-argument printText feeds five lines.
			if((Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISFOOTERON", false)) {
				BeePrinterHandler.getInstance().printText(itemSvcInvoice, 1, 0);
				BeePrinterHandler.getInstance().printText(footerText, 1);
			} else {
				BeePrinterHandler.getInstance().printText(itemSvcInvoice, 0);
			}
		} else if(PrinterFactory.isConnected()) {
			// This path prints its logo through PrinterFactory.printImageLogo, not the bitmap
			// decoded above.
			PrinterFactory.printImageLogo(context);
			PrinterFactory.print(headerText, FONT_REGULAR, "CENTER");
			
			if((Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISFOOTERON", false)) {
				PrinterFactory.print(strBuilder.toString(), FONT_REGULAR, "LEFT");
				PrinterFactory.print(footerText, FONT_REGULAR, "CENTER");
			} else {
				PrinterFactory.print(strBuilder.toString(), FONT_REGULAR, "LEFT");
			}
		} else {
			Toast.makeText(context, "Gagal mencetak struk! Printer belum terhubung.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Uses the same layout as printInvoiceOnly, except that the grand total line is replaced by
	 * the subtotal, total, cash and change lines. Those lines are built from the sale's discount
	 * label, discount amount and tax.
	 */
	public static void printInvoiceWithPayment(Context context, Sale sale, LinkedHashMap<Item, Saled> items, double cash, double change) {
		String headerText, footerText;
		Bitmap logo = null;
		
		headerText = (String) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_HEADERTEXT", "");
		headerText = (Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISHEADERON", false) ? headerText : "BPM Laundry";
		footerText = (String) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_FOOTERTEXT", "");
		footerText += "\n";
		
		String logoPath = (String) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_LOGOPATH", "");
		boolean isLogoOn = (Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISLOGOON", false);
		
		if(isLogoOn && (!logoPath.equals(""))) {
            logo = BitmapFactory.decodeFile(logoPath);
		}
		
		Calendar date = Calendar.getInstance();
		
		date.setTimeInMillis(sale.getSaledatein());
		
		String customerData = "Tanggal     : " + BeeUtilities.formatDate(date)
							+ " - " + BeeUtilities.formatTime(date)
					    	+ "\nKode        : " + sale.getSaleno()
					    	+ "\nNama Member : " + sale.getBp().getBpname()
					    	+ "\nNo Tlp      : " + sale.getBp().getBpphone();
		
		String itemSvcInvoice = getInvoiceItem(items, true)
				+ getInvoiceTotalKg(sale.getBerat())
				+ getInvoicePaket(sale.getSvc())
				+ getInvoiceTotalCashChange(sale.getTotal(), cash, change, sale.getDiscexp(), sale.getDiscamt(), sale.getTaxamt());
		
		// Print Image Logo
		if(logo != null)
			BeePrinterHandler.getInstance().printImage(logo, true);
		
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(customerData);
		strBuilder.append("\n");
		strBuilder.append(itemSvcInvoice);
		
		// Unlike printInvoiceOnly, the logo has already gone to the handler before this check.
		// printImage does nothing while the handler is not connected, so the PrinterFactory path
		// is unaffected.
		if(BeePrinterHandler.getInstance().isPrinterConnected()) {
			BeePrinterHandler.getInstance().printText(headerText, 2, 1);
			BeePrinterHandler.getInstance().printText(customerData, 1, 0);
			
			if((Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISFOOTERON", false)) {
				BeePrinterHandler.getInstance().printText(itemSvcInvoice, 1, 0);
				BeePrinterHandler.getInstance().printText(footerText, 1);
			} else {
				BeePrinterHandler.getInstance().printText(itemSvcInvoice, 0);
			}
		} else if(PrinterFactory.isConnected()) {
			PrinterFactory.printImageLogo(context);
			PrinterFactory.print(headerText, FONT_REGULAR, "CENTER");
			
			if((Boolean) BPrefMgr.getDataFromPreferences(context, "NOTASETTING_ISFOOTERON", false)) {
				PrinterFactory.print(strBuilder.toString(), FONT_REGULAR, "LEFT");
				PrinterFactory.print(footerText, FONT_REGULAR, "CENTER");
			} else {
				PrinterFactory.print(strBuilder.toString(), FONT_REGULAR, "LEFT");
			}
		} else {
			Toast.makeText(context, "Gagal mencetak struk! Printer belum terhubung.", Toast.LENGTH_SHORT).show();
		}
	}
}

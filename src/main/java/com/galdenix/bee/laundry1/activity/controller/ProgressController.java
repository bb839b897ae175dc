/*
 * Drives the laundry progress screen from static state. A filter state chooses which sales the
 * list adapter shows, and the selected sale's detail lines fill an item map for the invoice
 * adapter. Registered views show that sale's customer and total. Status changes are written to the
 * database, and when a sale reaches the finished flag the user may send the customer a WhatsApp
 * message built from a saved template. setTvs must run before any invoice refresh, since those
 * views are used without checks.
 */
package com.galdenix.bee.laundry1.activity.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.laundry1.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry1.activity.adapter.ProgressAdapter;
import com.galdenix.bee.laundry1.activity.model.ProgressDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.util.BPrefMgr;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class ProgressController {
	/**
	 * refreshInvoice clears and refills this same map each time and hands it to the invoice
	 * adapter.
	 */
	private static LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();

	private static com.galdenix.bee.laundry1.activity.model.ProgressDH progressDH;
	private static InvoiceAdapter invoiceAdapter;
	private static ProgressAdapter progressAdapter = null;

	private static TextView tvPhone;
	private static TextView tvName;
	private static TextView tvTotal;
	private static Button btnStatus;

	/**
	 * The filter chosen by setProgressState: 0 all sales, 1 new, 2 in progress, 3 finished, 4
	 * taken.
	 */
	private static int state = 0;
	
	private static void initDH() {
		if (progressDH == null) {
			progressDH = new ProgressDH();
		}
	}

	public static ProgressDH getProgressDH() {
		initDH();
		return progressDH;
	}

	public static void setInvoiceAdapter(InvoiceAdapter invoiceAdapter) {
		ProgressController.invoiceAdapter = invoiceAdapter;
	}

	public static InvoiceAdapter getInvoiceAdapter() {
		return invoiceAdapter;
	}


	public static void refreshInvoice() {

		invoiceItems.clear();
		try {
			Sale sale = getProgressDH().getSale();

			// Keyed by item in the order of the sale's detail lines; if two lines have equal item
			// keys, the later one wins.
			for (Saled saled : sale.getSaleds()) {
				Item item = saled.getItem();
				invoiceItems.put(item, saled);
			}

			tvPhone.setText(getProgressDH().getSale().getBp().getBpphone());
			tvName.setText(getProgressDH().getSale().getBp().getBpname());
			tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(getProgressDH().getSale().getTotal())));
			btnStatus.setEnabled(true);
		} catch (Exception er) {
			er.printStackTrace();
			tvPhone.setText("");
			tvName.setText("");
			tvTotal.setText("");
			btnStatus.setEnabled(false);
		}

		if (invoiceAdapter != null) {
			invoiceAdapter.setInvoiceItems(invoiceItems);
			invoiceAdapter.notifyDataSetChanged();
		}
	}

	public static void multipleSelectionModeOn() {
		resetInvoice();
		// resetInvoice may leave the button disabled through the failure path, so selection mode
		// enables it again afterwards.
		btnStatus.setEnabled(true);
	}

	public static void multipleSelectionModeOff() {
		resetInvoice();
	}

	public static void resetInvoice() {
		getProgressDH().setSale(new Sale());
		refreshInvoice();
	}

	public static LinkedHashMap<Item, Saled> getInvoiceItems() {
		return invoiceItems;
	}

	public static void setTvs(Button btnStatus, TextView tvName, TextView tvPhone, TextView tvTotal) {
		ProgressController.tvPhone = tvPhone;
		ProgressController.tvName = tvName;
		ProgressController.btnStatus = btnStatus;
		ProgressController.tvTotal = tvTotal;
	}

	public static void setActiveProgressAdapter(ProgressAdapter adapter) {
		progressAdapter = adapter;
	}

	public static void refreshActiveProgressAdapter() {
		try {
			switch (state) {
			case 0:
				progressAdapter.setSaleList((List<Sale>) DBGeneralFactory.getAllData(DBConstant.SALE_KEY));
				break;
			case 1:
				progressAdapter.setSaleList(DBSpecificFactory.getNewLaundries());
				break;
			case 2:
				progressAdapter.setSaleList(DBSpecificFactory.getOnProgressLaundries());
				break;
			case 3:
				progressAdapter.setSaleList(DBSpecificFactory.getFinishedLaundries());			
				break;
			case 4:
				progressAdapter.setSaleList(DBSpecificFactory.getTakenLaundries());
				break;
			}
			
			// This runs for any state, including one outside 0 to 4 where the list is left
			// unchanged, so a reload always clears the shown invoice.
			resetInvoice();
		} catch (Exception e) {
			// An unset adapter or a failed query is only printed, and in that case the invoice is
			// not reset.
			e.printStackTrace();
		}
	}

	public static void setProgressAdapter(ProgressAdapter adapter) {
		progressAdapter = adapter;
	}
	
	public static ProgressAdapter getProgressAdapter() {
		return progressAdapter;
	}

	public static void setProgressState(int state) {
		ProgressController.state = state;
	}

	public static int getProgressState() {
		return state;
	}
	
	public static void saveStatus(List<Sale> sales, Flag flag, Context context) {
		for (Sale sale : sales) {
			// Each sale is handled on its own, so every sale reaching the finished flag opens its
			// own message prompt.
			saveStatus(sale, flag, context);
		}
		
	}
	
	public static void saveStatus(Sale sale, final Flag flag, final Context context) {
		sale.setFlag(flag);

		DBGeneralFactory.updateData(DBConstant.SALE_KEY, sale);
		
		// The message is built from the record read back by id after the update, not from the
		// object passed in.
		final Sale storedSale = (Sale) DBGeneralFactory.getDataById(DBConstant.SALE_KEY,
				sale.getSaleid());
		// Offer a WhatsApp notification once the laundry is finished
		if (sale.getFlag().getIdFlag() == Flag.FLAG_SELESAI) {
			BeeAlertDialog.showAlertDialog(context, "Informasi", "Apakah anda ingin mengirim pesan melalui whatsapp ke " + sale.getBp().getBpname() + "?", "Ya", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendSMS(storedSale, flag, context);
					
				}
			}, "Tidak", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});			
		}
	}

	public static void saveSaleDiambil(Sale sale, Flag flag) {
		sale.setFlag(flag);
		// Taking a sale stamps its out-date with the current time in milliseconds and opens no
		// message prompt.
		sale.setSaledateout(Calendar.getInstance().getTimeInMillis());
		
		DBGeneralFactory.updateData(DBConstant.SALE_KEY, sale);
	}
	
	private static void sendSMS(Sale sale, Flag flag, Context context) {
		String message = "Hi [nama_cust], laundry anda dengan no nota [no_nota] telah selesai dan bisa diambil\nTerima Kasih";
		// The template saved in preferences replaces the default when present. Every [nama_cust]
		// and [no_nota] is then filled in from the customer name and the sale number.
		message = (String) BPrefMgr.getDataFromPreferences(context, "SMSSETTING_SAVEDTEXT",	message);
		message = message.replace("[nama_cust]", sale.getBp().getBpname());
		message = message.replace("[no_nota]", sale.getSaleno());
		sendWhatsAppMsg(sale.getBp().getBpphone(), context, message);
	}
	  
	  private static void sendWhatsAppMsg(String no, Context context, String text){
		  // Normalize the number to the +62 international format
		  if(no.substring(0, 1).equals("0")){
			  // A leading 0 is swapped, so 0812 becomes +62812; a number already starting with +
			  // is kept; any other number gets +62 in front.
			  no = "+62"+no.substring(1);
		  }else if(no.substring(0,1).equals("+")){
			  
		  }else{
			  no = "+62"+no;
		  }
			
		  PackageManager pm = context.getPackageManager();
		    try {

		        // This throws NameNotFoundException when WhatsApp is not installed, which skips
		        // the launch and shows a toast instead.
		        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);	   
		        // The chat is opened through a view intent on the public send address, carrying
		        // the number and the encoded message.
		        String url = "https://api.whatsapp.com/send?phone="+no+"&text="+Uri.encode(text);
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        context.startActivity(i);

		    } catch (PackageManager.NameNotFoundException e) {
		    	Toast.makeText(context, "WhatsApp belum terinstall", Toast.LENGTH_SHORT).show();
		    }
	  }
	  
}

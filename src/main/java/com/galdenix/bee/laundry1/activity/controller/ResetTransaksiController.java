/*
 * Wipes stored data after a confirmation dialog, at three levels: every table plus the data
 * folder, every sale record, or the sale records within a period. Each confirm handler shows a
 * toast, runs the deletion and finishes the calling screen. Cancel only dismisses the dialog.
 */
package com.galdenix.bee.laundry1.activity.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ui.dialog.BDialog;
import com.galdenix.bee.android.lib.utilities.BeeFileHelper;
import com.galdenix.bee.laundry1.activity.model.ResetTransaksiDH;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;

import java.util.Calendar;

public class ResetTransaksiController {
	/**
	 * Title shared by all three confirmation dialogs.
	 */
	private static final String PREFIX_DELTRANS = "Hapus Transaksi";
	private static ResetTransaksiDH resetTransaksiDH;

	private static void initDH() {
		if (resetTransaksiDH == null) {
			resetTransaksiDH = new ResetTransaksiDH();
		}
	}

	public static ResetTransaksiDH getDH() {
		initDH();
		return resetTransaksiDH;
	}
	
	public static void deleteAllData(final Context context) {
		BDialog.showDialogMsg(PREFIX_DELTRANS, "Hapus semua data?", context, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The toast is shown before the deletion runs, and afterwards the context is
				// finished as an Activity, so callers must pass one.
				Toast.makeText(context, "Semua data telah terhapus", Toast.LENGTH_SHORT).show();
				deleteAll();
				((Activity) context).finish();
				
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
	
	public static void deleteAllTransaction(final Context context) {
		BDialog.showDialogMsg(PREFIX_DELTRANS, "Hapus semua transaksi?", context, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context, "Semua transaksi telah terhapus", Toast.LENGTH_SHORT).show();
				deleteTransactionAll();
				((Activity) context).finish();
				
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
	
	public static void deleteTransaction(final Context context, final Calendar startPeriod, final Calendar endPeriod) {
		
		// Asks the same question as the all-transactions dialog, but on confirm only the sales
		// inside the given period are removed.
		BDialog.showDialogMsg(PREFIX_DELTRANS, "Hapus semua transaksi?", context, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context, "Transaksi telah terhapus", Toast.LENGTH_SHORT).show();
				deleteTransactionSpecific(startPeriod, endPeriod);
				((Activity) context).finish();
				
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	private static void deleteAll() {
		DBGeneralFactory.resetAllTables();
		// Item pictures are saved under this folder by the add/edit item screen, so they are
		// removed along with the tables.
		BeeFileHelper.deleteDir(BeeConstant.BL_DATA_PATH);
	}
	
	private static void deleteTransactionAll() {
		// Unlike deleteAll, this leaves the data folder in place.
		DBSpecificFactory.resetSaleRecords();
	}
	
	private static void deleteTransactionSpecific(Calendar startPeriod, Calendar endPeriod) {
		DBSpecificFactory.resetSaleRecords(startPeriod, endPeriod);
	}
	
}

/*
 * Lists service packages loaded from the database, with an add row as the list footer. Add, edit
 * and delete all go through one DialogSvc, whose state tells the callbacks what to do. After every
 * save, update or delete, the controller's list is reloaded from the database and handed to the
 * adapter, so the screen shows stored data rather than local edits. Deleting a package that sales
 * already reference asks for confirmation and then removes those sales first.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.adapter.SvcAdapter;
import com.galdenix.bee.laundry1.activity.controller.SvcController;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry1.dialog.DialogSvc;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

import java.util.List;

public class SvcView extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, DialogBackListener {
	ListView lvItemGroup;
	AlertDialog itemGroupDialog;
	View footerView;
	ImageView ivAdd;
	SvcAdapter adapter;
	DialogSvc dialogSvc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_svc);
		initComponents();
		initListeners();
		initAdapter();
	}

	@SuppressLint("WrongConstant")
	public void initComponents() {
		lvItemGroup = (ListView) findViewById(R.id.itemgroup_lvItemGroup);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.footer_svc, null, false);
		ivAdd = (ImageView) footerView.findViewById(R.id.footer_svc_ivAdd);
		// The footer becomes the last list row, so taps on it also reach onItemClick. It is added
		// before setAdapter in initAdapter, which older Android versions require.
		lvItemGroup.addFooterView(footerView);
		dialogSvc = new DialogSvc(this);
	}

	public void initListeners() {
		lvItemGroup.setOnItemClickListener(this);
		ivAdd.setOnClickListener(this);
		dialogSvc.setDialogBackListener(this);
	}

	public void initAdapter() {
		SvcController.setListSvc((List) DBGeneralFactory
				.getAllData(DBConstant.SVC_KEY));
		if (adapter != null) {
			adapter = null;
		}
		// The adapter is built from the list just stored in SvcController, so the two start out
		// the same.
		adapter = new SvcAdapter(this, SvcController.getDH().getSvcs());
		lvItemGroup.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row has no item behind it, so it is matched by view rather than passed to
		// adapter.getItem.
		if (view.equals(footerView)) {
			dialogSvc.show();
		} else {
			dialogSvc.show((Svc) adapter.getItem(position));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer_svc_ivAdd:
			// Setting the add state before show() makes the positive button save a new row rather
			// than update one.
			dialogSvc.setState(DialogSvc.STATE_ADDNEW);
			dialogSvc.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDialogPositiveClick(Context context, Dialog dialog) {
		// Only the add and edit states act here; in any other state nothing is saved.
		if (dialogSvc.getState() == DialogSvc.STATE_ADDNEW) {
			SvcController.saveNewSvcToDb(dialogSvc.getSvc());
			SvcController.setListSvc((List) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			adapter.setListSvcs(SvcController.getDH().getSvcs());
			dialog.dismiss();
		} else if (dialogSvc.getState() == DialogSvc.STATE_EDIT) {
			SvcController.updateDataToDb(dialogSvc.getSvc());
			SvcController.setListSvc((List) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			adapter.setListSvcs((List) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			dialog.dismiss();
		}
	}

	@Override
	public void onDialogNeutralClick(Context context, Dialog dialog) {
		
	}

	@Override
	public void onDialogNegativeClick(Context context, Dialog dialog) {
		if (dialogSvc.getState() == DialogSvc.STATE_EDIT) {
			// A package with no sales is deleted right away. Otherwise the user must confirm,
			// because its sales are deleted along with it.
			if (DBSpecificFactory.getSaleBySvc(dialogSvc.getSvc()).size() == 0) {
				SvcController.deleteDataFromDb(dialogSvc.getSvc());
				SvcController.setListSvc((List) DBGeneralFactory
						.getAllData(DBConstant.SVC_KEY));
				adapter.setListSvcs((List) DBGeneralFactory
						.getAllData(DBConstant.SVC_KEY));
				dialog.dismiss();
			} else {
				// Captured in a final local because the confirmation runs later, after the edit
				// dialog has already been dismissed below.
				final Svc svc = dialogSvc.getSvc();
				BeeAlertDialog
						.showAlertDialog(
								context,
								"Peringatan",
								"Paket sudah digunakan pada transaksi, Jika ingin menghapus paket ini, maka transaksi yang menggunakan paket ini akan dihapus juga, Lanjutkan menghapus paket?",
								"Lanjutkan",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog, final int which) {
										// Sales are deleted first, while the package they refer to
										// still exists.
										DBSpecificFactory.deleteSaleBySvc(svc);
										SvcController.deleteDataFromDb(svc);
										SvcController.setListSvc((List) DBGeneralFactory
												.getAllData(DBConstant.SVC_KEY));
										adapter.setListSvcs((List) DBGeneralFactory
												.getAllData(DBConstant.SVC_KEY));
										dialog.dismiss();
									}
								}, "Batal",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog, final int which) {
										dialog.dismiss();
									}
								});
			}
		}
		// Runs in every state, so the edit dialog closes even while the confirmation alert is
		// showing.
		dialog.dismiss();
	}

	@Override
	public void onDialogCancel(Context context, Dialog dialog) {

	}
}

/*
 * Edits the SMS message template kept in preferences. The screen loads the saved text, or the
 * built-in default, into one field and lets the user insert the customer-name and receipt-number
 * tokens at the cursor. The text is written back only when OK is pressed. Views are looked up
 * before listeners are set and data is loaded, since both later steps use those fields.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.security.AdminCheck;
import com.galdenix.bee.laundry1.util.BPrefMgr;

public class SMSSetting extends Activity implements View.OnClickListener {

	EditText etSMS;
	Button btnNamaCustomer;
	Button btnDefault;
	Button btnOK;
	Button btnNoNota;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smssetting);
		initViews();
		initListeners();
		loadData();

		AdminCheck.checkIsAdmin(SMSSetting.this);
	}

	private void initViews() {
		etSMS = (EditText) findViewById(R.id.smssetting_etSMS);
		btnNamaCustomer = (Button) findViewById(R.id.smssetting_btnNamaCustomer);
		btnDefault = (Button) findViewById(R.id.smssetting_btnDefault);
		btnOK = (Button) findViewById(R.id.smssetting_btnOK);
		btnNoNota = (Button) findViewById(R.id.smssetting_btnNoNota);
	}

	private void loadData() {
		// The default template is passed as the fallback value for when no template has been saved
		// yet, and the result is cast to String.
		etSMS.setText((String) BPrefMgr.getDataFromPreferences(this,
				BeeConstant.SMSSETTING_SAVEDTEXT, BeeConstant.SMSSETTING_DEFAULT));
	}

	private void initListeners() {
		btnNamaCustomer.setOnClickListener(this);
		btnDefault.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnNoNota.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smssetting_btnNamaCustomer:
			// Splits the text at the selection start and puts the token between the two halves, so
			// any selected text is kept after the token, not replaced. Example: with text "Hi "
			// and the cursor at 3, the result is "Hi [nama_cust]" and the cursor moves to 3 + 11 =
			// 14, right after the token.
			String sFront = etSMS.getText().toString()
					.substring(0, etSMS.getSelectionStart());
			etSMS.setText(sFront
					+ BeeConstant.VAR_NM_CUST
					+ etSMS.getText().toString()
							.substring(
									etSMS.getSelectionStart(),
									etSMS.getText().toString().length()));
			etSMS.setSelection(sFront.length() + BeeConstant.VAR_NM_CUST.length());
			break;
		case R.id.smssetting_btnNoNota:
			String sFront2 = etSMS.getText().toString()
					.substring(0, etSMS.getSelectionStart());
			etSMS.setText(sFront2
					+ BeeConstant.VAR_NO_NOTA
					+ etSMS.getText().toString()
							.substring(
									etSMS.getSelectionStart(),
									etSMS.getText().toString().length()));
			etSMS.setSelection(sFront2.length() + BeeConstant.VAR_NO_NOTA.length());
			break;
		case R.id.smssetting_btnDefault:
			// This only resets the field; nothing is stored until OK is pressed.
			etSMS.setText(BeeConstant.SMSSETTING_DEFAULT);
			break;
		case R.id.smssetting_btnOK:
			BPrefMgr.saveToPreferences(this,
					BeeConstant.SMSSETTING_SAVEDTEXT, etSMS.getText()
							.toString());
			finish();
			break;
		default:
			break;
		}
	}

}

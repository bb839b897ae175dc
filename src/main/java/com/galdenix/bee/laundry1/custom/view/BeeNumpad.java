/*
 * A compound keypad view: it inflates the numpad layout into itself, registers itself as click
 * listener on each digit, dot and delete button, and edits the embedded BeeETPrefix field, which
 * it gives the "Kg" prefix. Clicks go through onClick to helpers that append one character, drop
 * the last one or clear the field. getValue, setValue and clearNumpad let callers read or replace
 * the entry as a double.
 */
package com.galdenix.bee.laundry1.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry1.R;

public class BeeNumpad extends LinearLayout implements View.OnClickListener {
	View view;
	Button btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven,
			btnEight, btnNine, btnZero;
	Button btnColon, btnDel, btnDelAll;
	BeeETPrefix etInput;

	public BeeNumpad(Context context) {
		super(context);
		build(context);
	}

	public BeeNumpad(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	public BeeNumpad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		build(context);
	}

	@SuppressWarnings("static-access")
	public void build(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so it is given explicit MATCH_PARENT params before being
		// added.
		View v = inflater.inflate(R.layout.incl_numpad, null);

		v.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Order matters: the layout must be added before initViews, because findViewById searches
		// only this view's children, and initViews must run before initListeners, which
		// dereferences the buttons.
		addView(v);
		initViews();
		initListeners();
	}

	private void initViews() {
		btnOne = (Button) findViewById(R.id.numpad_btnOne);
		btnTwo = (Button) findViewById(R.id.numpad_btnTwo);
		btnThree = (Button) findViewById(R.id.numpad_btnThree);
		btnFour = (Button) findViewById(R.id.numpad_btnFour);
		btnFive = (Button) findViewById(R.id.numpad_btnFive);
		btnSix = (Button) findViewById(R.id.numpad_btnSix);
		btnSeven = (Button) findViewById(R.id.numpad_btnSeven);
		btnEight = (Button) findViewById(R.id.numpad_btnEight);
		btnNine = (Button) findViewById(R.id.numpad_btnNine);
		btnZero = (Button) findViewById(R.id.numpad_btnZero);

		btnColon = (Button) findViewById(R.id.numpad_btnColon);
		btnDel = (Button) findViewById(R.id.numpad_btnDel);
		btnDelAll = (Button) findViewById(R.id.numpad_btnDelAll);

		// The layout's input field must be a BeeETPrefix, or this cast throws ClassCastException.
		etInput = (BeeETPrefix) findViewById(R.id.numpad_etInput);
		etInput.setPrefix("Kg");
	}

	private void initListeners() {
		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		btnFour.setOnClickListener(this);
		btnFive.setOnClickListener(this);
		btnSix.setOnClickListener(this);
		btnSeven.setOnClickListener(this);
		btnEight.setOnClickListener(this);
		btnNine.setOnClickListener(this);
		btnZero.setOnClickListener(this);

		btnColon.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnDelAll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.numpad_btnOne:
			addTextInEtInput("1");
			break;
		case R.id.numpad_btnTwo:
			addTextInEtInput("2");
			break;
		case R.id.numpad_btnThree:
			addTextInEtInput("3");
			break;
		case R.id.numpad_btnFour:
			addTextInEtInput("4");
			break;
		case R.id.numpad_btnFive:
			addTextInEtInput("5");
			break;
		case R.id.numpad_btnSix:
			addTextInEtInput("6");
			break;
		case R.id.numpad_btnSeven:
			addTextInEtInput("7");
			break;
		case R.id.numpad_btnEight:
			addTextInEtInput("8");
			break;
		case R.id.numpad_btnNine:
			addTextInEtInput("9");
			break;
		case R.id.numpad_btnZero:
			addTextInEtInput("0");
			break;
		// This key appends '.', the separator that getValue's Double.valueOf accepts.
		case R.id.numpad_btnColon:
			addTextInEtInput(".");
			break;
		case R.id.numpad_btnDel:
			delTextInEtInput();
			break;
		case R.id.numpad_btnDelAll:
			delAllTextInEtInput();
			break;
		default:
			break;
		}
	}

	// Returns -1 when the input is empty or not a number
	public double getValue() {
		// Trimming only decides emptiness. No key types a minus sign, so keyed input never yields
		// -1 itself; text such as "1.2.3", reached by pressing the dot key twice, fails parsing
		// and also gives -1.
		if (etInput.getText().toString().trim().length() == 0) {
			return -1;
		} else {
			try {
				return Double.valueOf(etInput.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	}

	public void setValue(double value) {
		// Zero is shown as an empty field, so setValue(0) then getValue returns -1, not 0; other
		// values use Java's double formatting, so 2 becomes "2.0".
		if (value != 0) {
			etInput.setText("" + value);
		} else {
			etInput.setText("");
		}
	}

	public void clearNumpad() {
		etInput.setText("");
	}

	private void addTextInEtInput(String angka) {
		// Appends without checks, so leading zeros and repeated dots are kept as typed.
		getEtInput().setText(etInput.getText().toString() + angka);
	}

	private void delTextInEtInput() {
		// The guard keeps substring(0, length - 1) from running on empty text, where the end index
		// -1 would throw StringIndexOutOfBoundsException.
		if (etInput.getText().toString().trim().length() != 0) {
			etInput.setText(etInput.getText().toString().substring(0,
					etInput.getText().toString().length() - 1));
		}
	}

	private void delAllTextInEtInput() {
		etInput.setText("");
	}

	private EditText getEtInput() {
		return etInput;
	}
}

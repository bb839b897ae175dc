/*
 * Builds a grid of amount buttons for a given amount, one button per key of the map that
 * BeeGenerateSmartButton.generateNumbers returns, each wired to the caller's click listener. The
 * constructor creates the buttons, then parses their keys as integers and sorts them, so grid
 * positions run from the smallest amount up. getItem and getView look up a button by its sorted
 * key and relabel it as a formatted "Rp" amount.
 */
package com.galdenix.bee.laundry1.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.util.BeeGenerateSmartButton;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SmartButtonsGridViewAdapter extends BaseAdapter {

	private Activity activity;
	HashMap<String, Button> smartButtons = new HashMap<String, Button>();
	HashMap<String, String> smartButtonsTag = new HashMap<String, String>();
	String[] keys;
	private int[] hashKeysInt;
	View.OnClickListener onClickListener;

	public SmartButtonsGridViewAdapter(Activity act, int amount,
			View.OnClickListener listener) {
		this.activity = act;
		// The listener must be stored before generateSmartButton runs, because that method
		// attaches it to each new button.
		this.onClickListener = listener;
		generateSmartButton(amount);
		String[] buttonKeys = smartButtons.keySet().toArray(new String[smartButtons.size()]);
		hashKeysInt = new int[buttonKeys.length];
		for (int i = 0; i < buttonKeys.length; i++) {
			// Each key must be a plain integer string, or parseInt throws and the adapter is not
			// built.
			hashKeysInt[i] = Integer.parseInt(buttonKeys[i]);
		}
		// Example: keys "50000" and "20000" sort to {20000, 50000}, so position 0 is the 20000
		// button, labelled "Rp " plus formatCurrency of 20000.
		Arrays.sort(hashKeysInt);
	}

	@Override
	public int getCount() {
		return smartButtons.size();
	}

	@Override
	public Object getItem(int position) {
		Button smartButton = smartButtons.get(String.valueOf(hashKeysInt[position]));
		smartButton.setText("Rp "
				+ BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(hashKeysInt[position]))));

		return smartButton;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each position always returns its own single Button instance from
		// the map.
		return (Button) getItem(position);

	}

	@SuppressLint("ResourceType")
	Button createButton(String text, String tag) {
		Button btn = new Button(activity);
		btn.setTag(tag);
		btn.setText(text);
		btn.setBackgroundResource(R.drawable.button);
		// The color resource is read as a string and parsed, so it must hold a form
		// Color.parseColor accepts, such as #RRGGBB.
		btn.setTextColor(Color.parseColor(activity.getResources().getString(R.color.text_priority)));
		btn.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		return btn;
	}

	void generateSmartButton(int amount) {
		smartButtonsTag = BeeGenerateSmartButton
				.generateNumbers(String.valueOf(amount));
		keys = smartButtonsTag.keySet().toArray(new String[smartButtonsTag.size()]);
		for (int i = 0; i < keys.length; i++) {
			// The key is both the first text and the tag; getItem later replaces the text with the
			// formatted amount.
			smartButtons.put(keys[i], createButton(keys[i], keys[i]));
			smartButtons.get(keys[i]).setOnClickListener(onClickListener);
		}
	}

}

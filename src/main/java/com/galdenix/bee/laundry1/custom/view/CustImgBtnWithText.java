/*
 * A LinearLayout used as a button that inflates nothing itself: it finds an icon, a text and a
 * holder among children already placed inside it, keeps an on and an off drawable id, and shows
 * the on icon when enabled and the off icon when disabled. initWithText or initWithoutText must
 * run first, because they look up the children that setEnabled then uses.
 */
package com.galdenix.bee.laundry1.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenix.bee.laundry1.R;

public class CustImgBtnWithText extends LinearLayout {
	int ivIconOn, ivIconOff;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private ImageView ivIcon = null;
	private TextView tvText = null;
	private LinearLayout llHolder = null;

	public CustImgBtnWithText(Context context) {
		super(context);
	}

	public CustImgBtnWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initWithText(boolean enabled, int ivIconOn, int ivIconOff,
			String tvTextText) {
		initialize(enabled, ivIconOn, ivIconOff, tvTextText);
	}

	public void initWithoutText(boolean enabled, int ivIconOn, int ivIconOff) {
		initialize(enabled, ivIconOn, ivIconOff, "");
		// Runs after initialize, so the text view it hides has already been found.
		setImageOnly();
	}

	private void initialize(boolean enabled, int ivIconOn, int ivIconOff,
			String tvTextText) {

		if (llHolder == null) {
			llHolder = (LinearLayout) findViewById(R.id.incl_custimgbtn_llHolder);
		}
		if (ivIcon == null) {
			ivIcon = (ImageView) findViewById(R.id.incl_custimgbtn_ivIcon);
		}
		if (tvText == null) {
			tvText = (TextView) findViewById(R.id.incl_custimgbtn_tvText);
		}
		// The ids are stored before setEnabled, which chooses between them; with enabled false,
		// the on icon set here is at once replaced by the off icon.
		setIvIconImage(ivIconOn, ivIconOff);
		setEnabled(enabled);
		setTvTextText(tvTextText);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		ivIcon.setEnabled(enabled);
		tvText.setEnabled(enabled);
		if (enabled) {
			ivIcon.setImageResource(ivIconOn);
		} else {
			ivIcon.setImageResource(ivIconOff);
		}
	}

	private void setImageOnly() {
		// A height of 0 with weight 1 lets the icon fill the space left by the hidden text, as
		// long as its parent is a LinearLayout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		ivIcon.setLayoutParams(lp);
		tvText.setVisibility(View.GONE);
	}

	private void setIvIconImage(int ivIconOn, int ivIconOff) {
		if (ivIcon == null) {
			ivIcon = (ImageView) findViewById(R.id.incl_custimgbtn_ivIcon);
		}
		ivIcon.setImageResource(ivIconOn);
		this.ivIconOn = ivIconOn;
		this.ivIconOff = ivIconOff;
	}

	public void setTvTextText(String theText) {
		// This lazy lookup lets this public setter work even when it is called before either init
		// method.
		if (tvText == null) {
			tvText = (TextView) findViewById(R.id.incl_custimgbtn_tvText);
		}
		tvText.setText(theText);
	}

}

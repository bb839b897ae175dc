/*
 * Stand-in for the SlidingMenu UI library (com.jeremyfeinstein.slidingmenu, not served by any
 * registry): a small working replacement with only the members the app calls. attachToActivity
 * moves the activity's content into this layout, the menu lies behind it on the left, hidden;
 * toggle() shows the menu and shifts the content aside by the menu width, or hides it again.
 * No dragging or animation.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(GONE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is offered: the menu lies on the left. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** Kept for the caller; the menu opens only through toggle(). */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** Raises the content above the menu by the shadow width (the shadow shows where the content has a background). */
	public void setShadowWidthRes(int resId) {
		above.setElevation(getResources().getDimensionPixelSize(resId));
	}

	/** The part of the screen the content keeps in view while the menu is shown. */
	public void setBehindOffsetRes(int resId) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(resId));
	}

	/** Kept for the caller; without animation there is nothing to fade. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindWidth(int width) {
		behind.getLayoutParams().width = width;
		behind.requestLayout();
	}

	/**
	 * Takes the children of the activity's content view. When this runs again on the same content
	 * (no new setContentView in between), the earlier SlidingMenu there gives up its content.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			if (child instanceof SlidingMenu) {
				ViewGroup old = ((SlidingMenu) child).above;
				while (old.getChildCount() > 0) {
					View inner = old.getChildAt(0);
					old.removeViewAt(0);
					above.addView(inner);
				}
			} else {
				above.addView(child);
			}
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		boolean show = behind.getVisibility() != VISIBLE;
		behind.setVisibility(show ? VISIBLE : GONE);
		above.setTranslationX(show ? behind.getLayoutParams().width : 0);
	}
}

/*
 * Builds the app's left slide-out settings menu and opens the chosen settings screen.
 * initializeSlideMenu inflates the menu layout, fills its list from three parallel arrays and
 * wires a click listener, then creates the SlidingMenu and attaches it to the given activity. The
 * menu, its view and its list are static and shared, so each call to initializeSlideMenu replaces
 * them with ones bound to the latest activity. toggleSlidingMenu does nothing until a menu has
 * been built.
 */
package com.galdenix.bee.laundry1.activity.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.view.Aktivasi;
import com.galdenix.bee.laundry1.activity.view.ChangePswd;
import com.galdenix.bee.laundry1.activity.view.Information;
import com.galdenix.bee.laundry1.activity.view.NotaSetting;
import com.galdenix.bee.laundry1.activity.view.PrinterMenu;
import com.galdenix.bee.laundry1.activity.view.ResetTransaksi;
import com.galdenix.bee.laundry1.activity.view.SMSSetting;
import com.galdenix.bee.laundry1.global.controller.PrinterGCtrl;
import com.galdenix.bee.laundry1.slidemenu.SlideMenuAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlideMenuController {
	private static SlideMenuAdapter slideMenuAdapter = null;
	private static SlidingMenu slidingMenu = null;
	private static View viewSlideMenu = null;
	private static ListView lvSlideMenuItem = null;
	/**
	 * The click handler looks up the screen to open by list position, so this array must keep the
	 * same order and length as slideMenuTitle and slideMenuIconRes that feed the adapter.
	 */
	private static final Class<?>[] slideMenuClasses = new Class[] {
			PrinterMenu.class, 
			NotaSetting.class,
			SMSSetting.class,
			ResetTransaksi.class,
			ChangePswd.class,
			Aktivasi.class,
			Information.class};
	
	private static final Integer[] slideMenuIconRes = new Integer[] {
			R.drawable.printericon_on, 
			R.drawable.nota_icon,
			R.drawable.sms,
			R.drawable.reset,
			R.drawable.pswd,
			R.drawable.key,
			android.R.drawable.ic_dialog_info};
	
	private static final String[] slideMenuTitle = new String[] {
			"Printer Setting",
			"Nota Setting",
			"SMS Setting",
			"Reset Setting",
			"Ganti Password",
			"Aktivasi Program",
			"Informasi"};
	
	/**
	 * Inisialisasi menu geser
	 * @param activity
	 */
	public static void initializeSlideMenu(Activity activity) {
		// Clearing the old statics first means a failure part way through leaves no menu from an
		// earlier activity behind.
		slideMenuAdapter = null;
		viewSlideMenu = null;
		lvSlideMenuItem = null;
		
		slideMenuAdapter = new SlideMenuAdapter(activity, slideMenuTitle, slideMenuIconRes);
		// Inflated with no parent because setMenu in initializeSlideMenuAnimations attaches it
		// later.
		viewSlideMenu = activity.getLayoutInflater().inflate(R.layout.slidemenu, null, false);
		 lvSlideMenuItem = (ListView) viewSlideMenu.findViewById(R.id.slidemenu_lvMenu);
		 lvSlideMenuItem.setAdapter(slideMenuAdapter);
		 lvSlideMenuItem.setOnItemClickListener(new SlideMenuItemClickListener(activity));
		 // Must run last, since it hands viewSlideMenu to the SlidingMenu through setMenu.
		 initializeSlideMenuAnimations(activity);
	}
	
	@SuppressLint("NewApi")
	private static void initializeSlideMenuAnimations(Activity activity) {
		slidingMenu = null;
		int screenWidth;
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		
		// menu width is a third of the screen width
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // For a 1080-pixel-wide screen this gives 360 pixels.
        slidingMenu.setBehindWidth(screenWidth/3);
        // SLIDING_CONTENT slides only the content area, not the whole window.
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(viewSlideMenu);
        
	}
	
	/**
	 * Toggle kondisi menu geser
	 */
	public static void toggleSlidingMenu() {
		// A null menu means initializeSlideMenu has not run yet, so the call is ignored.
		if (slidingMenu!=null) {
			slidingMenu.toggle();
		}
	}
	
	/**
	 * Holds the activity that built the menu and uses it as the context for each Intent it starts.
	 */
	static class SlideMenuItemClickListener implements AdapterView.OnItemClickListener {
		private final Activity activity;
		
		SlideMenuItemClickListener(Activity activity) {
			this.activity = activity;
		}
	 @SuppressLint("WrongConstant")
	@Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // Position 0 is the printer screen, the only entry with a version check and no "frommain"
		 // extra.
		 if (position==0) {
			 // HONEYCOMB_MR1 is API 12, where Android's USB host support starts; older devices get
			 // a short toast and no screen is opened.
			 if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1) {
				 // Records 0 as the invocation source with PrinterGCtrl before the printer screen
				 // starts.
				 PrinterGCtrl.setInvokedFrom(0);	
				 activity.startActivity(new Intent(activity, slideMenuClasses[position]));
			} else {				
				Toast.makeText(activity, "Penggunaan USB printer tidak tersupport oleh versi android device ini", Toast.LENGTH_SHORT).show();
			} 
		 } else {		 
			 // Every other entry opens its screen with "frommain" set to true.
			 activity.startActivity(new Intent(activity, slideMenuClasses[position
					                  ]).putExtra("frommain", true));
		 }
	}
	}
}

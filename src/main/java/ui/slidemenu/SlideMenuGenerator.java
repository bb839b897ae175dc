/*
 * Builds a left-side sliding menu for an Activity: addMenu records a target Activity class, title
 * and icon in three parallel lists, generateSlideMenu binds them to a ListView and attaches the
 * SlidingMenu, and tapping a row starts the recorded Activity. The adapter is handed the same list
 * objects at construction, so menus added later show up once reloadMenuAdapter runs. Call addMenu
 * before generateSlideMenu; activateSlideMenu and deactivateSlideMenu need generateSlideMenu to
 * have run first, while toggleSlidingMenu skips the call until then.
 */
package ui.slidemenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdenix.bee.laundry1.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuGenerator {

	private Activity activity;
	private SlidingMenu slidingMenu;

	private SlideMenuAdapter slideMenuAdapter;

	private View viewSlideMenu;
	private ListView lvSlideMenuItem;

	private List<Class<?>> listMenuActivities = new ArrayList<Class<?>>();
	private List<Integer> listMenuIcon = new ArrayList<Integer>();
	private List<String> listMenuTitles = new ArrayList<String>();

	public SlideMenuGenerator(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		slideMenuAdapter = null;
		viewSlideMenu = null;
		lvSlideMenuItem = null;

		// Inflated with no parent so it can be handed whole to the SlidingMenu as its menu view in
		// initSlideMenu.
		viewSlideMenu = LayoutInflater.from(activity).inflate(R.layout.slidemenu, null, false);
		lvSlideMenuItem = (ListView) viewSlideMenu.findViewById(R.id.slidemenu_lvMenu);
		slideMenuAdapter = new SlideMenuAdapter(activity, listMenuTitles, listMenuIcon);
	}

	/**
	 * Appends to all three lists together so one position picks the same activity, title and icon.
	 */
	public void addMenu(Class<?> activity, String title, int image) {
		listMenuActivities.add(activity);
		listMenuTitles.add(title);
		listMenuIcon.add(image);
	}

	public void generateSlideMenu() {
		reloadMenuAdapter();

		lvSlideMenuItem.setAdapter(slideMenuAdapter);
		initSlideMenu();
	}

	public void reloadMenuAdapter() {
		slideMenuAdapter.setMenu(listMenuTitles, listMenuIcon);
		lvSlideMenuItem.setOnItemClickListener(new SlideMenuItemClickListener());
	}

	@SuppressLint("NewApi")
	private void initSlideMenu() {

		slidingMenu = null;

		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Screen width in pixels; for example 1080 gives a behind width of 360.
		int width = size.x;

		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		// menu takes a third of the screen width
		slidingMenu.setBehindWidth(width / 3);
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(viewSlideMenu);
	}

	@SuppressLint("WrongConstant")
	public void activateSlideMenu() {
		slidingMenu.setVisibility(View.VISIBLE);
	}

	@SuppressLint("WrongConstant")
	public void deactivateSlideMenu() {
		slidingMenu.setVisibility(View.GONE);
	}

	public void toggleSlidingMenu() {
		if (slidingMenu != null)
			slidingMenu.toggle();
	}

	class SlideMenuItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes listMenuActivities, in step with the adapter rows; the started
			// Activity gets a boolean extra frommain set to true.
			activity.startActivity(new Intent(activity, listMenuActivities.get(position)).putExtra("frommain", true));
		}
	}
}

/*
 * Builds TabHost tab specs whose indicator is a freshly inflated icon or title view, and registers
 * that view in the given factory under the tab's tag so the factory can later switch which tab
 * looks selected. Each public addTab creates the indicator through its private helper, which
 * stores the on/off icons or colors on the view, then makes a spec with that tag, indicator and
 * intent. The spec is only returned; the tab appears once the caller passes it to TabHost.addTab.
 */
package com.galdenix.bee.laundry1.custom.tabs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.galdenix.bee.laundry1.R;

public class TabHostFactory {
	public static TabSpec addTab(TabHost tabHost, TabIconImageViewFactory factory,
			String tag, Intent intent, int iconOn, int iconOff) {
		View view = createTabViewIcon(tabHost.getContext(), factory, iconOn, iconOff, tag);

		TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(view)
				.setContent(intent);

		return tabSpec;
	}

	public static TabSpec addTab(TabHost tabHost, TabTitleFactory factory, String tag,
			Intent intent, int tabOn, int tabOff) {
		View view = createTabViewTitle(tabHost.getContext(), factory, tabOn, tabOff, tag);

		TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(view)
				.setContent(intent);

		return tabSpec;
	}
	
	private static View createTabViewIcon(final Context context,
			TabIconImageViewFactory factory, int iconOn, int iconOff, String tag) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.tabsicon, null);
		TabIconImageView imageView = (TabIconImageView)view.findViewById(R.id.tabs_ivIcon);
		
		imageView.setTag(tag);
		imageView.setIconOn(iconOn);
		imageView.setIconOff(iconOff);
		factory.putIvIcons(tag, imageView);
		
		return view;
	}
	
	private static View createTabViewTitle(final Context context,
			TabTitleFactory factory, int colorOn, int colorOff, String tag) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.tabstitle, null);
		TabTitleTextView textView = (TabTitleTextView)view.findViewById(R.id.tabstitle_tvTitle);
		
		// The tag is both the visible title and the factory key, so tags should differ per host; a
		// repeated tag replaces the earlier view in the factory map, and that view is no longer
		// toggled.
		textView.setText(tag);
		textView.setTag(tag);
		textView.setTabOn(colorOn);
		textView.setTabOff(colorOff);
		factory.putTitle(tag, textView);
		
		return view;
	}
}

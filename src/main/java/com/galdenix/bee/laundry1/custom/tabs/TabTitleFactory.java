/*
 * Keeps title views by tab tag and highlights one: toggleTab gives the given tag its on color and
 * every other registered tag its off color.
 */
package com.galdenix.bee.laundry1.custom.tabs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TabTitleFactory {
	HashMap<String, TabTitleTextView> tvTitles = new HashMap<String, TabTitleTextView>();
	
	public void putTitle(String tag, TabTitleTextView tvTitle) {
		tvTitles.put(tag, tvTitle);
	}
	
	public void toggleTab(String tagOn){
		// tagOn must already be registered, or get returns null and this line throws
		// NullPointerException.
		tvTitles.get(tagOn).turnTabOn();
		
		Set<Map.Entry<String, TabTitleTextView>> s = tvTitles.entrySet();
		for (Map.Entry<String,TabTitleTextView> entry : s) {
			String tag = entry.getKey();
			if (!tag.equals(tagOn)) {
				tvTitles.get(tag).turnTabOff();
			}
		}
	}
}

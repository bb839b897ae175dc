/*
 * Keeps icon views by tab tag and highlights one: turnIconOn shows the on icon for the given tag
 * and the off icon for every other registered tag.
 */
package com.galdenix.bee.laundry1.custom.tabs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TabIconImageViewFactory {
	HashMap<String, TabIconImageView> ivIcons = new HashMap<String, TabIconImageView>();
	
	public void putIvIcons(String tag, TabIconImageView ivIcon) {
		ivIcons.put(tag, ivIcon);
	}
	
	public void turnIconOn(String tagOn){
		// tagOn must already be registered, or get returns null and this line throws
		// NullPointerException.
		ivIcons.get(tagOn).turnIconOn();
		
		Set<Map.Entry<String, TabIconImageView>> s = ivIcons.entrySet();
		for (Map.Entry<String, TabIconImageView> entry : s) {
			String tag = entry.getKey();
			if (!tag.equals(tagOn)) {
				ivIcons.get(tag).turnIconOff();
			}
		}
	}
}

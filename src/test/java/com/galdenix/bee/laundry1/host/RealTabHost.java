package com.galdenix.bee.laundry1.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: replaces Robolectric's fake TabHost shadow with an empty one, so the real
 * TabHost (and LocalActivityManager behind it) runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

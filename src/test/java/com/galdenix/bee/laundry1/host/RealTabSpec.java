package com.galdenix.bee.laundry1.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host setting: lets the real TabHost.TabSpec run (see RealTabHost).
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}

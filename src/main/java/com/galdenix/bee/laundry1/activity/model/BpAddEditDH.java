package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Bp;

/**
 * Holds the Bp being added or edited.
 */
public class BpAddEditDH {
	private Bp bp;

	public Bp getBp() {
		return bp;
	}

	public void setBp(Bp bp) {
		this.bp = bp;
	}
}

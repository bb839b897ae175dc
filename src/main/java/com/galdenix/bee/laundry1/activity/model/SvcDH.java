package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Svc;

import java.util.List;

/**
 * Holds the services (Paket) shown in the service list.
 */
public class SvcDH {
	private List<Svc> svcs;

	public List<Svc> getSvcs() {
		return svcs;
	}

	public void setSvcs(List<Svc> svcs) {
		this.svcs = svcs;
	}
}

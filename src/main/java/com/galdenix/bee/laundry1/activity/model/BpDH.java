/*
 * Holds a list of Bp records together with a name and a phone value, with the phone kept as a
 * double rather than a string.
 */
package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Bp;

import java.util.List;

public class BpDH {	
	List<Bp> bpList;	
	private String namaBp;
	private double telpBp;
	public List<Bp> getBpList() {
		return bpList;
	}
	public void setBpList(List<Bp> bpList) {
		this.bpList = bpList;
	}
	public String getNamaBp() {
		return namaBp;
	}
	public void setNamaBp(String namaBp) {
		this.namaBp = namaBp;
	}
	public double getTelpBp() {
		return telpBp;
	}
	public void setTelpBp(double telpBp) {
		this.telpBp = telpBp;
	}
	
	
}

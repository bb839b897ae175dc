/*
 * Wraps a single Bp record, created together with the object, and exposes its id, name, address
 * and phone through flat getters and setters. Each of these delegates to whatever Bp is currently
 * held, so after setBp they act on the new record.
 */
package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Bp;

public class LaundryBpDH {
	Bp bp = new Bp();
	
	public LaundryBpDH() {
	}
	
	public Bp getBp() {
		return bp;
	}
	public void setBp(Bp bp) {
		this.bp = bp;
	}
	
	public void setBpId(int bpId) {
		bp.setBpid(bpId);
	}
	
	public void setBpName(String bpName) {
		bp.setBpname(bpName);
	}
	
	public void setBpAddr(String bpAddr) {
		bp.setBpaddr(bpAddr);
	}
	
	public void setBpPhone(String bpPhone) {
		bp.setBpphone(bpPhone);
	}
	
	public int getBpId() {
		return bp.getBpid();
	}
	
	public String getBpName() {
		return bp.getBpname();
	}
	
	public String getBpAddr() {
		return bp.getBpaddr();
	}
	
	public String getBpPhone() {
		return bp.getBpphone();
	}
}

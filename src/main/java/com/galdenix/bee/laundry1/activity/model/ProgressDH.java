/*
 * Wraps one Sale, created empty on construction or replaced through setSale, and exposes its flag,
 * total, line records, weight and customer name and phone by reading that Sale. getName and
 * getPhone go through sale.getBp(), so they need a sale that carries a Bp. Every accessor follows
 * the Sale currently held.
 */
package com.galdenix.bee.laundry1.activity.model;

import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;

import java.util.List;

public class ProgressDH {
	Sale sale = new Sale();
	public ProgressDH() {
		
	}
	/**
	 * @return the sale
	 */
	public Sale getSale() {
		return sale;
	}
	/**
	 * @param sale the sale to set
	 */
	public void setSale(Sale sale) {
		this.sale = sale;
	}
	public Flag getFlag() {
		return sale.getFlag();
	}
	public void setFlag(Flag flag) {
		sale.setFlag(flag);
	}
	public double totPrice() {
		return sale.getTotal();
	}
	public List<Saled> getSaleds() {
		return sale.getSaleds();
	}
	public String getName() {
		return sale.getBp().getBpname();
	}
	
	public String getPhone() {
		return sale.getBp().getBpphone();
	}
	
	public double getBerat() {
		return sale.getBerat();
	}
}

/*
 * Keeps the state of one opening and closing period: start and end times, shift number, record id,
 * starting balance, total income, ending balance, and whether the record is new or its header has
 * been printed. A new instance starts with both times set to the moment it is created, shift 1,
 * record id 0, a starting balance of 250000.0 and addNew set to true.
 */
package com.galdenix.bee.laundry1.activity.model;

import java.util.Calendar;

public class BukaTutupDH {
	private boolean isHeaderPrinted = false;
	Calendar startTime = Calendar.getInstance();
	Calendar endTime = Calendar.getInstance();
	int shift = 1;
	int recordId = 0;
	double startBal = 250000.0;
	double totIn = 0.0;
	double endBal = 0.0;
	boolean addNew = true;
	
	public BukaTutupDH() {
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Changes the Calendar already held in place instead of replacing it, so a Calendar passed
	 * earlier to setStartTime(Calendar) is changed too.
	 */
	public void setStartTime(long timeInMillis) {		
		startTime.setTimeInMillis(timeInMillis);
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * As with setStartTime(long), this changes the held Calendar object itself, including one
	 * given by a caller.
	 */
	public void setEndTime(long timeInMillis) {
		endTime.setTimeInMillis(timeInMillis);
	}

	public double getStartBal() {
		return startBal;
	}

	public void setStartBal(double startBal) {
		this.startBal = startBal;
	}

	public double getTotIn() {
		return totIn;
	}

	public void setTotIn(double totIn) {
		this.totIn = totIn;
	}

	public double getEndBal() {
		return endBal;
	}

	public void setEndBal(double endBal) {
		this.endBal = endBal;
	}

	public int getShift() {
		return shift;
	}

	public void setShift(int shift) {
		this.shift = shift;
	}

	public boolean isAddNew() {
		return addNew;
	}

	public void setAddNew(boolean addNew) {
		this.addNew = addNew;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public boolean isHeaderPrinted() {
		return isHeaderPrinted;
	}

	public void setHeaderPrinted(boolean isHeaderPrinted) {
		this.isHeaderPrinted = isHeaderPrinted;
	}	
	
}

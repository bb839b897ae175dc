package com.galdenix.bee.laundry1.constant;

/**
 * Names of stored keys only, not the values.
 */
public class BConstant {
	public static final String SN = "SN"; // Nama key untuk serial number
	public static final String ACTCODE = "BACTCODE"; // Nama key untuk activation code
}

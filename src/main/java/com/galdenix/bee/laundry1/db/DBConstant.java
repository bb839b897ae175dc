/*
 * Defines the database file name, the schema version passed to DBHelper, each table name and an
 * int key per table. The table names match literals in the raw SQL of DBHelper's seed inserts and
 * in the DAOs' delete statements, so renaming a table here means changing those literals too.
 */
package com.galdenix.bee.laundry1.db;

public class DBConstant {
	
	public static final String DATABASE_NAME = "bee_laundry.db";
	/**
	 * Raising this makes Android run onUpgrade, not onCreate, on a database file that already
	 * exists.
	 */
	public static final int DATABASE_VERSION = 2;
	
	public static final String TBL_BP = "bp";
	public static final String TBL_BRAND = "brand";
	public static final String TBL_DISCOUNT = "discount";
	public static final String TBL_ITEM = "item";
	public static final String TBL_ITGRP = "itgrp";
	public static final String TBL_MODEL = "model";
	public static final String TBL_NCOUNT = "ncount";
	public static final String TBL_POSSES = "posses";
	public static final String TBL_PRC = "prc";
	public static final String TBL_PRCLVL = "prclvl";
	public static final String TBL_SALE = "sale";
	public static final String TBL_SALED = "saled";
	public static final String TBL_TAX = "tax";
	public static final String TBL_USR = "usr";
	public static final String TBL_XREG = "xreg";
	public static final String TBL_SVC = "svc";
	public static final String TBL_FLAG = "flag";

	/**
	 * The keys are distinct and run from 0 to 17, with 10 not assigned.
	 */
	public static final int BP_KEY = 0;
	public static final int BRAND_KEY = 1;
	public static final int DISCOUNT_KEY = 2;
	public static final int ITEM_KEY = 3;
	public static final int ITGRP_KEY = 4;
	public static final int MODEL_KEY = 5;
	public static final int NCOUNT_KEY = 6;
	public static final int POSSES_KEY = 7;
	public static final int PRC_KEY = 8;
	public static final int PRCLVL_KEY = 9;
	public static final int SALE_KEY = 11;
	public static final int SALED_KEY = 12;
	public static final int TAX_KEY = 13;
	public static final int USR_KEY = 14;
	public static final int XREG_KEY = 15;
	public static final int SVC_KEY = 16;
	public static final int FLAG_KEY = 17;
}

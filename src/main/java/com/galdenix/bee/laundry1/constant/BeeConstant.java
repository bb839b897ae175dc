/*
 * Holds app-wide constants: the data folder on external storage, code prefixes, the currency
 * label, preference key names, and the SMS template with its tokens.
 */
package com.galdenix.bee.laundry1.constant;

import android.os.Environment;

public class BeeConstant {

	/**
	 * Built once when the class loads, from the external storage root plus a fixed subfolder with
	 * a trailing slash, so file names can be appended directly.
	 */
	public static final String BL_DATA_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/beelaundry/";
	public static final String NCOUNT_ITEM_KODE = "IT";
	public static final String NCOUNT_JUAL_KODE = "JL";
	public static final String PRODUK = "BL1";
	public static final String CURRENCY = "Rp";
	public static final String HELP_URL = "http://docs.example/z/bpm";
	

	public static final String TITLE_AKTIVASIPROGRAM = "Aktivasi Program";

	// =================SharedPref==================================
	public static final String ADMINSETTING_PASSWORD = "ADMINSETTING_PASSWORD";
	/**
	 * These values name stored settings, so changing a value leaves data saved under the old key
	 * unreachable.
	 */
	public static final String PROFILESETTING_KODEUSAHA = "PROFILESETTING_KODEUSAHA";
	public static final String PRINTER_NAME = "PRINTER_NAME";
	public static final String PRINTER_ADDRESS = "PRINTER_ADDRESS";
	public static final String PRINTER_TYPE = "PRINTER_TYPE";
	public static final String NOTASETTING_HEADERTEXT = "NOTASETTING_HEADERTEXT";
	public static final String NOTASETTING_ISHEADERON = "NOTASETTING_ISHEADERON";
	public static final String NOTASETTING_FOOTERTEXT = "NOTASETTING_FOOTERTEXT";
	public static final String NOTASETTING_ISFOOTERON = "NOTASETTING_ISFOOTERON";
	public static final String NOTASETTING_ISAUTOCUTTER = "NOTASETTING_ISAUTOCUTTER";
	public static final String NOTASETTING_LOGOPATH = "NOTASETTING_LOGOPATH";
	public static final String NOTASETTING_ISLOGOON = "NOTASETTING_ISLOGOON";
	public static final String ISDECIMALENABLED = "ISDOUBLEENDABLED";
	public static final String ISFIRSTRUN = "ISFIRSTRUN";
	public static final String TAXSETTING_ISTAXON = "TAXSETTING_ISTAXON";

	/**
	 * Key under which SMSSetting stores the edited template; it passes SMSSETTING_DEFAULT as the
	 * fallback when nothing is stored.
	 */
	public static final String SMSSETTING_SAVEDTEXT = "SMSSETTING_SAVEDTEXT";

	//SMS
	public static final String SMSSETTING_DEFAULT = "Hi [nama_cust], laundry anda dengan no nota [no_nota] telah selesai dan bisa diambil\nTerima Kasih";
	/**
	 * SMSSetting inserts this exact text at the cursor, and the default template contains it too,
	 * so both must stay spelled alike.
	 */
	public static final String VAR_NM_CUST = "[nama_cust]";
	public static final String VAR_NO_NOTA = "[no_nota]";
}

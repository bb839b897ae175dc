/*
 * Stand-in for the P25 printer library's GlobalVariable (not served by any registry): the flags of
 * the pending printer operations, set when a command is sent (ControlPrint) and cleared by
 * P25Session when the printer answers.
 */
package com.fenrino.p25library.util;

public class GlobalVariable {
	public static boolean PRINTING = false;
	public static boolean LINEAR_BARCODE_PRINTING = false;
	public static boolean PDF47_BARCODE_PRINTING = false;
	public static boolean FEED_LINE = false;
	public static boolean PRINTING_BMP = false;
	public static boolean MSR = false;
}

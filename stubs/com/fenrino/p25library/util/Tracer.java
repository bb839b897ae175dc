/*
 * Stand-in for the P25 printer library's Tracer (not served by any registry): only the hex dumps
 * P25Session prints of the bytes it sends.
 */
package com.fenrino.p25library.util;

public class Tracer {

	public static String dump(byte[] data) {
		return dump(data, 0, data.length, false);
	}

	/** Sixteen bytes a line in hex; withText adds the printable characters at the end of each line. */
	public static String dump(byte[] data, int offset, int length, boolean withText) {
		StringBuilder sb = new StringBuilder();
		for (int line = 0; line < length; line += 16) {
			StringBuilder text = new StringBuilder();
			for (int i = line; i < line + 16 && i < length; i++) {
				byte b = data[offset + i];
				sb.append(String.format("%02X ", b));
				text.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
			}
			if (withText) {
				sb.append(' ').append(text);
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}

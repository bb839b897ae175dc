/*
 * Stand-in for the P25 printer library's PocketPos frame codec (not served by any registry): only
 * FrameUnpack, which P25Session calls on each frame its receive thread collects (start byte 0xC0,
 * end byte 0xC1, both kept in the frame).
 */
package com.fenrino.p25library.pockdata;

public class PocketPos {
	private static final byte FRAME_START = (byte) 0xC0;
	private static final byte FRAME_END = (byte) 0xC1;

	/** The bytes between the start and end markers, or null when the range is no whole frame. */
	public static byte[] FrameUnpack(byte[] data, int offset, int length) {
		if (length < 3 || data[offset] != FRAME_START || data[offset + length - 1] != FRAME_END) {
			return null;
		}
		byte[] payload = new byte[length - 2];
		System.arraycopy(data, offset + 1, payload, 0, payload.length);
		return payload;
	}
}

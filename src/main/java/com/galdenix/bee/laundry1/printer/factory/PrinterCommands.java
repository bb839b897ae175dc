package com.galdenix.bee.laundry1.printer.factory;

/**
 * ESC/POS commands used by PrinterFactory: alignment (ESC a n) and print mode (ESC ! n).
 */
public class PrinterCommands {

    public static final byte ESC = 0x1B;

    public static final byte[] ESC_ALIGN_LEFT = {ESC, 'a', 0x00};
    public static final byte[] ESC_ALIGN_CENTER = {ESC, 'a', 0x01};
    public static final byte[] ESC_ALIGN_RIGHT = {ESC, 'a', 0x02};

    /** Font A (12x24), the larger one. */
    public static final byte[] SELECT_FONT_A = {ESC, '!', 0x00};
    /** Font B (9x17), the smaller one. */
    public static final byte[] SELECT_FONT_B = {ESC, '!', 0x01};
    public static final byte[] SELECT_FONT_EMPHASIZE = {ESC, '!', 0x08};
    /** Double height (0x10) and double width (0x20). */
    public static final byte[] SELECT_FONT_DOUBLE_SIZE = {ESC, '!', 0x30};
    public static final byte[] SELECT_FONT_UNDERLINE = {ESC, '!', (byte) 0x80};
}

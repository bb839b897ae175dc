/*
 * Stand-in for the P25 printer library's MagneticCardRecord (not served by any registry): the app
 * only names the type in the card-reader listener it implements and reads no member of it.
 */
package com.fenrino.p25library;

public class MagneticCardRecord {
}

/*
 * Immutable event carrying a single Boolean value, which may be null.
 */
package com.galdenix.bee.laundry1.event;

public class LogoStatusValue {

    public final Boolean statusValue;

    public LogoStatusValue(Boolean statusValue) {
        this.statusValue = statusValue;
    }
}

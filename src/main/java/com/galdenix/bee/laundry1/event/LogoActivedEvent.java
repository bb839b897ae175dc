/*
 * Immutable event carrying a single Integer value, which may be null.
 */
package com.galdenix.bee.laundry1.event;

public class LogoActivedEvent {

    public final Integer logoActived;

    public LogoActivedEvent(Integer logoActived) {
        this.logoActived = logoActived;
    }
}

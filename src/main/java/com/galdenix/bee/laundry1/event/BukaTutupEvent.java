/*
 * Event object whose constructor takes a boolean but keeps nothing from it.
 */
package com.galdenix.bee.laundry1.event;

public class BukaTutupEvent {

    public BukaTutupEvent( boolean bt) {
    }
}

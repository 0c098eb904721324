/*
 * Stand-in for the Nokia UI API's DeviceControl: the backlight. It does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    private DeviceControl() {
    }

    /** Sets light num (0: display backlight) to level 0..100; does nothing here. */
    public static void setLights(int num, int level) {
    }
}

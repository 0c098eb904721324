/*
 * Stand-in for the JSR-256 Mobile Sensor API: a plain accelerometer device.
 * ChannelInfo: describes one channel of a sensor.
 */
package javax.microedition.sensor;

public interface ChannelInfo {

    /** The channel name, e.g. "axis_x". */
    String getName();
}

/*
 * Stand-in for the JSR-256 Mobile Sensor API: a plain accelerometer device.
 * Data: the samples of one channel.
 */
package javax.microedition.sensor;

public interface Data {

    /** The samples; IllegalStateException if the channel's data type is not double. */
    double[] getDoubleValues();
}

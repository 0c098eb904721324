/*
 * Stand-in for the JSR-256 Mobile Sensor API: a plain accelerometer device.
 * SensorInfo: describes a sensor and gives the URL to open it with Connector.open.
 */
package javax.microedition.sensor;

public interface SensorInfo {

    /** The URL for javax.microedition.io.Connector.open. */
    String getUrl();
}

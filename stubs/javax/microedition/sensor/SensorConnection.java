/*
 * Stand-in for the JSR-256 Mobile Sensor API: a plain accelerometer device.
 * SensorConnection: an open sensor; getData reads samples synchronously.
 */
package javax.microedition.sensor;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection {

    /** Returns one Data per channel, each with bufferSize samples. */
    Data[] getData(int bufferSize) throws IOException;
}

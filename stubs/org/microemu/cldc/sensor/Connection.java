/*
 * Stand-in for the "sensor:" protocol of the JSR-256 Mobile Sensor API under MicroEmulator:
 * MicroEmulator's Connector looks up org.microemu.cldc.<scheme>.Connection for a URL's scheme,
 * so Connector.open("sensor:acceleration...") comes here and opens the Accelerometer.
 */
package org.microemu.cldc.sensor;

import java.io.IOException;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return Accelerometer.open(name);
    }
}

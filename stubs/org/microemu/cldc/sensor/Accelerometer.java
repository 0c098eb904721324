/*
 * Stand-in for a phone's accelerometer behind the JSR-256 Mobile Sensor API (not part of that
 * API): the device's current reading, which tests set with setReading. It starts from the
 * system properties sensor.x, sensor.y, sensor.z (default 0). The device exists only when the
 * system property microedition.sensor.version is set.
 */
package org.microemu.cldc.sensor;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;

public final class Accelerometer implements SensorInfo {

    /** The URL that SensorInfo.getUrl gives and Connector.open accepts. */
    public static final String URL = "sensor:acceleration;contextType=user;model=MicroEmulator";

    /** The device's one SensorInfo. */
    public static final Accelerometer INFO = new Accelerometer();

    private static final double[] reading = {
        property("sensor.x"), property("sensor.y"), property("sensor.z")};

    private Accelerometer() {
    }

    /** Sets the device's current reading (m/s^2 along x, y, z). */
    public static void setReading(double x, double y, double z) {
        synchronized (reading) {
            reading[0] = x;
            reading[1] = y;
            reading[2] = z;
        }
    }

    /** Returns the current reading as {x, y, z}. */
    public static double[] getReading() {
        synchronized (reading) {
            return new double[] {reading[0], reading[1], reading[2]};
        }
    }

    /** Whether the phone has the sensor: the system property microedition.sensor.version is set. */
    public static boolean isPresent() {
        return System.getProperty("microedition.sensor.version") != null;
    }

    public String getUrl() {
        return URL;
    }

    /**
     * Opens url ("sensor:acceleration" with optional ;contextType=user ;model=MicroEmulator
     * ;location=... parameters). ConnectionNotFoundException if it names no sensor of the device.
     */
    static SensorConnection open(String url) throws IOException {
        String[] parts = split(url.substring("sensor:".length()));
        boolean matches = isPresent() && parts[0].equals("acceleration");
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            String key = parts[i].substring(0, eq), value = parts[i].substring(eq + 1);
            if ((key.equals("contextType") && !value.equals("user"))
                    || (key.equals("model") && !value.equals("MicroEmulator"))) {
                matches = false;
            }
        }
        if (!matches) {
            throw new ConnectionNotFoundException("no such sensor: " + url);
        }
        return new Link();
    }

    private static String[] split(String s) {
        int count = 1;
        for (int i = s.indexOf(';'); i >= 0; i = s.indexOf(';', i + 1)) {
            count++;
        }
        String[] out = new String[count];
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = s.indexOf(';', start);
            if (end < 0) {
                end = s.length();
            }
            out[i] = s.substring(start, end);
            start = end + 1;
        }
        return out;
    }

    private static double property(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** An open connection to the accelerometer. */
    private static final class Link implements SensorConnection {

        public Data[] getData(int bufferSize) throws IOException {
            double[] now = getReading();
            Data[] data = new Data[3];
            for (int c = 0; c < 3; c++) {
                // A bufferSize of 0 gives empty arrays here and a negative one
                // NegativeArraySizeException; JSR-256 throws IllegalArgumentException below 1.
                double[] values = new double[bufferSize];
                for (int i = 0; i < bufferSize; i++) {
                    // Every sample repeats the one current reading, unlike a real sensor, which
                    // fills the buffer over time.
                    values[i] = now[c];
                }
                data[c] = new Sample(values);
            }
            return data;
        }

        public void close() {
        }
    }

    /** The samples of one channel (axis x, y or z). */
    private static final class Sample implements Data {

        private final double[] values;

        Sample(double[] values) {
            this.values = values;
        }

        public double[] getDoubleValues() {
            return values;
        }
    }
}

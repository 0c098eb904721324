/*
 * Opens the first acceleration sensor found and polls it on its own thread every 100 ms. Each poll
 * copies the first value of the first two channels into GameCanvas.accelX and accelY. pause and
 * resume only flip a flag that is checked on each pass, so the thread keeps sleeping while paused.
 * Any failure is logged; a failed read ends the thread.
 */
package hello;

import javax.microedition.io.Connector;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;

/**
 * Reads the accelerometer (JSR-256) ten times a second into GameCanvas.accelX and accelY unless
 * paused; the jumps steer by the readings only while SensorSettings.enabled is set.
 */
public final class SensorManager implements Runnable {

    private SensorConnection connection = null;
    private boolean paused = false;

    public final void start() {
        try {
            SensorInfo[] infos = javax.microedition.sensor.SensorManager.findSensors("acceleration", null);
            // With no sensor, start returns without a thread and the accel values keep whatever
            // they held.
            if (infos.length == 0) {
                return;
            }
            connection = (SensorConnection) Connector.open(infos[0].getUrl());
            new Thread(this).start();
        } catch (Exception e) {
            Midlet.logMessage(1, "Opening the accelerometer failed");
        }
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
    }

    public final void run() {
        while (connection != null) {
            try {
                if (!paused) {
                    Data[] data = connection.getData(1);
                    GameCanvas.accelX = (float) data[0].getDoubleValues()[0];
                    GameCanvas.accelY = (float) data[1].getDoubleValues()[0];
                }
                Thread.sleep(100L);
            } catch (Exception e) {
                Midlet.logMessage(1, "Reading the accelerometer failed");
                // Returning ends the polling thread, so the readings stop updating.
                return;
            }
        }
    }
}

/*
 * Stand-in for the JSR-256 Mobile Sensor API: a plain accelerometer device.
 * SensorManager: finds the device's sensors. The only one is the accelerometer, present when
 * the system property microedition.sensor.version is set.
 */
package javax.microedition.sensor;

import org.microemu.cldc.sensor.Accelerometer;

public final class SensorManager {

    private SensorManager() {
    }

    /**
     * Returns the sensors measuring quantity (null: any) in contextType (null: any; else one of
     * "ambient", "device", "user", "vehicle").
     */
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        // An unknown contextType gives an empty array here; JSR-256 throws
        // IllegalArgumentException.
        if (Accelerometer.isPresent()
                && (quantity == null || quantity.equals("acceleration"))
                && (contextType == null || contextType.equals("user"))) {
            return new SensorInfo[] {Accelerometer.INFO};
        }
        return new SensorInfo[0];
    }
}

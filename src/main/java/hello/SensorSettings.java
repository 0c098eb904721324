package hello;

/**
 * Whether the jumps steer by the accelerometer.
 */
public final class SensorSettings {
    /**
     * Off by default; SensorManager reads either way, this only decides the steering.
     */
    public static boolean enabled = false;
}

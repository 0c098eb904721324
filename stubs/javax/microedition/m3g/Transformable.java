/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Transformable: translation and orientation of an object.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {

    private float tx, ty, tz;
    private final Transform orientation = new Transform();

    Transformable() {
    }

    public final void setTranslation(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }

    public final void getTranslation(float[] xyz) {
        // An array shorter than 3 fails with ArrayIndexOutOfBoundsException here, not M3G's
        // IllegalArgumentException.
        xyz[0] = tx;
        xyz[1] = ty;
        xyz[2] = tz;
    }

    /** Multiplies the orientation by angle degrees about (ax, ay, az). */
    public final void postRotate(float angle, float ax, float ay, float az) {
        orientation.postRotate(angle, ax, ay, az);
    }

    /** Post-multiplies t by this object's T R (its local-to-parent transform; the scale is 1). */
    final void appendTo(Transform t) {
        t.postTranslate(tx, ty, tz);
        t.postMultiply(orientation);
    }
}

/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Transformable: translation, orientation and scale of an object.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {

    private float tx, ty, tz;
    private float sx = 1.0F, sy = 1.0F, sz = 1.0F;
    private final Transform orientation = new Transform();

    Transformable() {
    }

    public final void setTranslation(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }

    public final void translate(float tx, float ty, float tz) {
        this.tx += tx;
        this.ty += ty;
        this.tz += tz;
    }

    public final void getTranslation(float[] xyz) {
        if (xyz.length < 3) {
            throw new IllegalArgumentException("xyz.length < 3");
        }
        xyz[0] = tx;
        xyz[1] = ty;
        xyz[2] = tz;
    }

    /** Sets the orientation to angle degrees about (ax, ay, az). */
    public final void setOrientation(float angle, float ax, float ay, float az) {
        checkAxis(angle, ax, ay, az);
        orientation.setIdentity();
        orientation.postRotate(angle, ax, ay, az);
    }

    /** Multiplies the orientation by angle degrees about (ax, ay, az). */
    public final void postRotate(float angle, float ax, float ay, float az) {
        checkAxis(angle, ax, ay, az);
        orientation.postRotate(angle, ax, ay, az);
    }

    public final void setScale(float sx, float sy, float sz) {
        this.sx = sx;
        this.sy = sy;
        this.sz = sz;
    }

    /** Post-multiplies t by this object's T R S (its local-to-parent transform). */
    final void appendTo(Transform t) {
        t.postTranslate(tx, ty, tz);
        t.postMultiply(orientation);
        t.postScale(sx, sy, sz);
    }

    private static void checkAxis(float angle, float ax, float ay, float az) {
        if (angle != 0.0F && ax == 0.0F && ay == 0.0F && az == 0.0F) {
            throw new IllegalArgumentException("rotation axis is zero");
        }
    }
}

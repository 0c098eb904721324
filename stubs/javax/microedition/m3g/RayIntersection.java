/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * RayIntersection: the result of Group.pick.
 */
package javax.microedition.m3g;

public class RayIntersection {

    private float distance;
    private float nx, ny, nz = 1.0F;

    /** The hit's t: hit point = origin + t * direction. */
    public final float getDistance() {
        return distance;
    }

    public final float getNormalX() {
        return nx;
    }

    public final float getNormalY() {
        return ny;
    }

    public final float getNormalZ() {
        return nz;
    }

    final void set(float distance, float nx, float ny, float nz) {
        this.distance = distance;
        this.nx = nx;
        this.ny = ny;
        this.nz = nz;
    }
}

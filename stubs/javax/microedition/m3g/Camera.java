/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Camera: a node that keeps its projection parameters.
 */
package javax.microedition.m3g;

public class Camera extends Node {

    public static final int GENERIC = 48;
    public static final int PERSPECTIVE = 50;

    private int projection = GENERIC;
    private final float[] params = new float[4];

    public Camera() {
    }

    public final void setPerspective(float fovy, float aspectRatio, float near, float far) {
        if (fovy <= 0.0F || fovy >= 180.0F || aspectRatio <= 0.0F || near <= 0.0F || far <= 0.0F
                || near == far) {
            throw new IllegalArgumentException("bad perspective parameters");
        }
        projection = PERSPECTIVE;
        params[0] = fovy;
        params[1] = aspectRatio;
        params[2] = near;
        params[3] = far;
    }

    /** Returns the projection type; for PERSPECTIVE fills params (if not null) with fovy, aspect, near, far. */
    public final int getProjection(float[] params) {
        if (params != null && projection == PERSPECTIVE) {
            if (params.length < 4) {
                throw new IllegalArgumentException("params.length < 4");
            }
            System.arraycopy(this.params, 0, params, 0, 4);
        }
        return projection;
    }
}

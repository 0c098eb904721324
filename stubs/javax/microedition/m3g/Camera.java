/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Camera: a node whose perspective parameters are only checked.
 */
package javax.microedition.m3g;

public class Camera extends Node {

    public final void setPerspective(float fovy, float aspectRatio, float near, float far) {
        if (fovy <= 0.0F || fovy >= 180.0F || aspectRatio <= 0.0F || near <= 0.0F || far <= 0.0F
                || near == far) {
            throw new IllegalArgumentException("bad perspective parameters");
        }
    }
}

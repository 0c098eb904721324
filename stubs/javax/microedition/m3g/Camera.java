/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Camera: a node whose perspective parameters are not kept.
 */
package javax.microedition.m3g;

public class Camera extends Node {

    public final void setPerspective(float fovy, float aspectRatio, float near, float far) {
    }
}

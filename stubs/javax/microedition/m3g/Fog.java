/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Fog: holds nothing here (nothing is drawn).
 */
package javax.microedition.m3g;

public class Fog extends Object3D {
}

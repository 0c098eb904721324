/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Appearance: holds nothing here (nothing is drawn).
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
}

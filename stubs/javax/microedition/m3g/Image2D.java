/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Image2D: an immutable image made from an lcdui Image; keeps nothing of it.
 */
package javax.microedition.m3g;

/**
 * Null images and bad formats pass here; M3G throws.
 */
public class Image2D extends Object3D {

    /** image must be a javax.microedition.lcdui.Image. */
    public Image2D(int format, Object image) {
    }
}

/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Texture2D: a texture over an Image2D; the image is not kept.
 */
package javax.microedition.m3g;

public class Texture2D extends Object3D {

    /**
     * A null or non-power-of-two image is accepted here; M3G throws for both.
     */
    public Texture2D(Image2D image) {
    }
}

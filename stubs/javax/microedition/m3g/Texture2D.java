/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Texture2D: a texture over an Image2D whose sides must be powers of two, as in M3G; the
 * image is only checked.
 */
package javax.microedition.m3g;

public class Texture2D extends Object3D {

    public Texture2D(Image2D image) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        if (!powerOfTwo(image.getWidth()) || !powerOfTwo(image.getHeight())) {
            throw new IllegalArgumentException("texture size is not a power of two: "
                    + image.getWidth() + "x" + image.getHeight());
        }
    }

    private static boolean powerOfTwo(int n) {
        return n > 0 && (n & (n - 1)) == 0;
    }
}

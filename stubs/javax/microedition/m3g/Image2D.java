/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Image2D: an immutable image made from an lcdui Image; keeps format and size only.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {

    public static final int ALPHA = 96;
    public static final int RGB = 99;
    public static final int RGBA = 100;

    private final int format;
    private final int width;
    private final int height;

    /** image must be a javax.microedition.lcdui.Image. */
    public Image2D(int format, Object image) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        if (format < ALPHA || format > RGBA) {
            throw new IllegalArgumentException("bad format " + format);
        }
        if (!(image instanceof Image)) {
            throw new IllegalArgumentException("image is not an lcdui Image");
        }
        this.format = format;
        width = ((Image) image).getWidth();
        height = ((Image) image).getHeight();
    }

    public final int getFormat() {
        return format;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}

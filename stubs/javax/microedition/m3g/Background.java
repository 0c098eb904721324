/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Background: keeps its colour; the image, image modes and crop are only checked.
 */
package javax.microedition.m3g;

public class Background extends Object3D {

    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    private int color;

    /** Sets the ARGB clear colour. */
    public final void setColor(int argb) {
        color = argb;
    }

    public final int getColor() {
        return color;
    }

    /** Checks the image: RGB or RGBA, or null for none. */
    public final void setImage(Image2D image) {
        if (image != null && image.getFormat() != Image2D.RGB && image.getFormat() != Image2D.RGBA) {
            throw new IllegalArgumentException("background image must be RGB or RGBA");
        }
    }

    public final void setImageMode(int modeX, int modeY) {
        if ((modeX != BORDER && modeX != REPEAT) || (modeY != BORDER && modeY != REPEAT)) {
            throw new IllegalArgumentException("bad image mode");
        }
    }

    public final void setCrop(int cropX, int cropY, int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("negative crop size");
        }
    }
}

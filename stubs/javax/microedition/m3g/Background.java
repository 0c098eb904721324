/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Background: keeps its colour; the image, image modes and crop are not kept.
 */
package javax.microedition.m3g;

public class Background extends Object3D {

    private int color;

    /** Sets the ARGB clear colour. */
    public final void setColor(int argb) {
        color = argb;
    }

    public final int getColor() {
        return color;
    }

    public final void setImage(Image2D image) {
    }

    public final void setImageMode(int modeX, int modeY) {
    }

    public final void setCrop(int cropX, int cropY, int width, int height) {
    }
}

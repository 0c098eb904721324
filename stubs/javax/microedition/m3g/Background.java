/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Background: keeps its colour, image, image modes and crop rectangle.
 */
package javax.microedition.m3g;

public class Background extends Object3D {

    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    private int color;
    private Image2D image;
    private int modeX = BORDER, modeY = BORDER;
    private int cropX, cropY, cropWidth, cropHeight;

    public Background() {
    }

    /** Sets the ARGB clear colour. */
    public final void setColor(int argb) {
        color = argb;
    }

    public final int getColor() {
        return color;
    }

    /** Sets the image (RGB or RGBA, or null for none); the crop rectangle becomes the whole image. */
    public final void setImage(Image2D image) {
        if (image != null && image.getFormat() != Image2D.RGB && image.getFormat() != Image2D.RGBA) {
            throw new IllegalArgumentException("background image must be RGB or RGBA");
        }
        this.image = image;
        cropX = 0;
        cropY = 0;
        cropWidth = image != null ? image.getWidth() : 0;
        cropHeight = image != null ? image.getHeight() : 0;
    }

    public final Image2D getImage() {
        return image;
    }

    public final void setImageMode(int modeX, int modeY) {
        if ((modeX != BORDER && modeX != REPEAT) || (modeY != BORDER && modeY != REPEAT)) {
            throw new IllegalArgumentException("bad image mode");
        }
        this.modeX = modeX;
        this.modeY = modeY;
    }

    public final int getImageModeX() {
        return modeX;
    }

    public final int getImageModeY() {
        return modeY;
    }

    public final void setCrop(int cropX, int cropY, int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("negative crop size");
        }
        this.cropX = cropX;
        this.cropY = cropY;
        cropWidth = width;
        cropHeight = height;
    }

    public final int getCropX() {
        return cropX;
    }

    public final int getCropY() {
        return cropY;
    }

    public final int getCropWidth() {
        return cropWidth;
    }

    public final int getCropHeight() {
        return cropHeight;
    }

    Object3D[] references() {
        return refs(image, null, null);
    }
}

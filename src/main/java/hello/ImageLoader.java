package hello;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

/**
 * Loads the 3D scenes and cuts picture sheets into frames.
 */
public final class ImageLoader {

    /**
     * Returns the first World in the M3G file.
     */
    public static final World load(String path) throws java.io.IOException {
        // The first World in the file wins; a file without one throws IOException.
        Object3D[] roots = Loader.load(path);
        for (int i = 0; i < roots.length; i++) {
            if (roots[i] instanceof World) {
                return (World) roots[i];
            }
        }
        throw new java.io.IOException("No world in " + path);
    }

    /**
     * Cuts the sheet into cols x rows frames of equal size, row by row.
     */
    public static final Image[] loadSheet(String path, int cols, int rows) throws java.io.IOException {
        Image sheet = Image.createImage(path);
        // Integer division drops leftover pixels: a sheet 100 wide in 3 columns gives frames 33
        // wide, and pixel 99 is never used.
        int w = sheet.getWidth() / cols;
        int h = sheet.getHeight() / rows;
        Image[] frames = new Image[cols * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Frame r * cols + c: with 3 columns, row 1, column 2 is frame 5.
                frames[r * cols + c] = Image.createImage(sheet, c * w, r * h, w, h, 0);
            }
        }
        return frames;
    }
}

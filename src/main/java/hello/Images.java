/*
 * Every picture lives in a static field for the whole program. load cuts each sheet into equal
 * frames with ImageLoader.loadSheet. Any failure logs once and stops, so later fields stay null or
 * keep their defaults. init builds the menu from the background picture, sizes the screen layout
 * from it and shows it.
 */
package hello;

import javax.microedition.lcdui.Image;

/**
 * The game's 2D pictures. load() reads the HUD and menu frames once; init() makes the menu canvas
 * and its background, which release() drops again while a game runs.
 */
public final class Images {

    private static SplashScreen menu = null;

    public static Image logoBackground = null;
    public static Image[] frameTiles = null;
    /**
     * Tile sizes stay 8 until load reads them from the first tile of each sheet.
     */
    public static int frameTileWidth = 8;
    public static int frameTileHeight = 8;
    public static Image[] altFrameTiles = null;
    public static int altFrameTileWidth = 8;
    public static int altFrameTileHeight = 8;
    public static Image[] labelTiles = null;
    public static Image leftIcon = null;
    public static Image rightIcon = null;
    public static Image scrollUpIcon = null;
    public static Image scrollDownIcon = null;

    public static Image hudBar = null;
    public static Image hudCorner = null;
    public static Image pillar = null;
    public static Image pillarAlt = null;
    public static Image[] digits = null;
    public static Image[] icons = null;
    public static Image emptyIcon = null;

    public static final SplashScreen getMenu() {
        return menu;
    }

    public static final void load() {
        try {
            // Three by three gives nine tiles, stored row by row, so index 0 is the top-left cell
            // and 8 the bottom-right.
            frameTiles = ImageLoader.loadSheet("/frame.png", 3, 3);
            // loadSheet cuts equal frames, so the first tile's size holds for all nine.
            frameTileWidth = frameTiles[0].getWidth();
            frameTileHeight = frameTiles[0].getHeight();
            altFrameTiles = ImageLoader.loadSheet("/frameAlt.png", 3, 3);
            altFrameTileWidth = altFrameTiles[0].getWidth();
            altFrameTileHeight = altFrameTiles[0].getHeight();
            labelTiles = ImageLoader.loadSheet("/label.png", 2, 1);
            // One row of four cells, read left to right as up, down, left, right.
            Image[] arrows = ImageLoader.loadSheet("/arrows.png", 4, 1);
            scrollUpIcon = arrows[0];
            scrollDownIcon = arrows[1];
            leftIcon = arrows[2];
            rightIcon = arrows[3];
            hudBar = Image.createImage("/hudBar.png");
            hudCorner = Image.createImage("/hudCorner.png");
            pillar = Image.createImage("/pillar.png");
            pillarAlt = Image.createImage("/pillarAlt.png");
            // Six columns by three rows gives 18 frames.
            digits = ImageLoader.loadSheet("/digits.png", 6, 3);
            icons = ImageLoader.loadSheet("/icons.png", 3, 1);
            emptyIcon = Image.createImage("/emptyIcon.png");
            // Runs last, so it is skipped whenever any earlier picture fails.
            SteeringIcons.loadImages();
        } catch (Exception e) {
            Midlet.logMessage(1, "Loading images failed");
        }
    }

    public static final void init() {
        try {
            // A failure here only leaves logoBackground null; the menu below is still built.
            logoBackground = Image.createImage("/logoBackgroundEN.png");
        } catch (Exception e) {
        }
        menu = new SplashScreen("/logoBackgroundEN.png", SplashScreen.style, (String) null);
        // The layout takes the menu canvas size before the menu is shown.
        ScreenLayout.init(menu.getWidth(), menu.getHeight());
        Midlet.getInstance().getScreenManager().setScreen(menu);
    }

    public static final void release() {
        // Only the menu and background references are dropped, so collectGarbage can reclaim them;
        // the HUD and menu frames stay loaded.
        menu = null;
        logoBackground = null;
        Midlet.collectGarbage();
    }
}

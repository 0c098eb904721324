package hello;

/**
 * Panel and margin sizes for the menu widgets, worked out from the screen size. Widget reads the
 * panel bounds crosswise: x from originX, y from panelWidth, width from panelHeight and height
 * from panelY.
 */
public final class ScreenLayout {

    public static int originX = 8;
    public static int panelWidth = 40;
    public static int panelHeight = 160;
    public static int panelY = 152;

    public static int altOriginX = 8;
    public static int altPanelWidth = 64;
    public static int altPanelHeight = 160;
    public static int altPanelY = 96;

    public static int leftX = 8;
    public static int topY = 8;
    public static int gapX = 8;
    public static int gapY = 8;
    public static int marginTop = 0;
    public static int marginBottom = 2;
    public static int marginEnd = 2;

    public static int buttonGap = 2;
    public static int buttonOffset = 4;
    public static int columnCount = 4;
    public static int hiddenOffsetX = -40;
    public static int hiddenOffsetY = -18;

    public static int iconSize = 8;
    public static int footerHeight = 16;
    public static int listHeight = 40;
    public static int scrollHeight = 16;

    /**
     * Fits the panels to a screen of the given size, leaving a label strip above the main panel
     * and a soft key line below it.
     */
    public static final void init(int w, int h) {
        originX = 8;
        panelHeight = w - 16;
        panelWidth = 40;
        panelY = h - panelWidth - 28;
        altOriginX = 8;
        altPanelHeight = w - 16;
        altPanelY = h / 2 - 16;
        altPanelWidth = (h - altPanelY) / 2 - 8;
        iconSize = originX;
        listHeight = panelWidth;
    }
}

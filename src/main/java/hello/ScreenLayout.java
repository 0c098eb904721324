package hello;

/**
 * Panel and margin sizes for the menu widgets, worked out from the screen size. Widget takes its
 * default bounds from the panel, SensorPrompt from the alternate panel.
 */
public final class ScreenLayout {

    public static int panelX = 8;
    public static int panelY = 40;
    public static int panelWidth = 160;
    public static int panelHeight = 152;

    public static int altPanelX = 8;
    public static int altPanelY = 64;
    public static int altPanelWidth = 160;
    public static int altPanelHeight = 96;

    public static int paddingLeft = 8;
    public static int paddingRight = 8;
    public static int paddingTop = 8;
    public static int paddingBottom = 8;
    public static int cursorLineOffset = 0;
    public static int softKeyMarginX = 2;
    public static int softKeyMarginY = 2;

    public static int cursorDrop = 2;
    public static int altCursorDrop = 4;
    public static int labelTextX = 4;
    public static int labelStripOffsetY = -40;
    public static int labelTextOffsetY = -18;

    public static int iconX = 8;
    public static int iconWidth = 16;
    public static int iconY = 40;
    public static int iconHeight = 16;

    /**
     * Fits the panels to a screen of the given size, leaving a label strip above the main panel
     * and a soft key line below it.
     */
    public static final void init(int w, int h) {
        panelX = 8;
        // An 8 px margin each side: w 176 gives a width of 160.
        panelWidth = w - 16;
        panelY = 40;
        // 40 px above for the label strip and 28 below for the soft keys: h 220 gives 152.
        panelHeight = h - panelY - 28;
        altPanelX = 8;
        altPanelWidth = w - 16;
        // Half the screen less 16, moved 8 px above centre: h 220 gives height 94 at y 55.
        altPanelHeight = h / 2 - 16;
        altPanelY = (h - altPanelHeight) / 2 - 8;
        // The icons sit at the main panel's top left corner.
        iconX = panelX;
        iconY = panelY;
    }
}

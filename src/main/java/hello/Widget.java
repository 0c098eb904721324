/*
 * Base for framed on-screen panels. It holds bounds, a label and soft-key texts, and draws a
 * nine-slice tiled frame, a label strip, scroll arrows and a cursor. paintAll is the drawing entry
 * point: it draws the enabled decorations, picks the normal or alternate frame by highlighted,
 * paints any child widget, and finally calls the subclass's paint. Subclasses supply key handling,
 * update and the soft-key actions. The soft-key texts from setTexts are drawn separately by
 * drawTitles.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    public final void setLabel(String l) {
        label = l;
    }

    public final void setCanvas(Canvas c) {
        canvas = c;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setWidth(int w) {
        width = w;
    }

    public final void setHeight(int h) {
        height = h;
    }

    public final void setShowLabel(boolean s) {
        showLabel = s;
    }

    public final void setShowLeftIcon(boolean s) {
        showLeftIcon = s;
    }

    public final void setShowRightIcon(boolean s) {
        showRightIcon = s;
    }
    /**
     * Bounds in screen pixels; the frame tiles fill width by height starting at x, y.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /**
     * When set, the alternate frame tiles and cursor offset are used.
     */
    public boolean highlighted = false;
    protected int padding;
    protected int gap;
    /**
     * innerWidth centres the scroll arrows, and iconOffset is the distance below y of the down
     * arrow and the cursor.
     */
    protected int innerWidth;
    protected int iconOffset;
    private String label;
    protected boolean showLabel = false;
    protected boolean showLeftIcon = false;
    protected boolean showRightIcon = false;
    public static int colorSelected = 0xffffffff;
    public static int colorDim = 0xffa0a0a0;
    public static int textColor = 0xffffffff;
    protected Canvas canvas = null;
    /**
     * When false, every frame cell uses the centre tile, giving a fill with no border.
     */
    protected boolean tiled = true;
    /**
     * Painted by paintAll after this widget's frame and before its own content.
     */
    protected Widget childWidget = null;
    /**
     * Soft-key texts that drawTitles puts at the bottom left and bottom right.
     */
    private String titleText;
    private String subtitleText;

    protected abstract void onKey(int id);

    public abstract void paint(Graphics g);

    public void onKeyRepeat(int id) {
    }

    public abstract void update();

    protected abstract void onLeftSoftKey();

    protected abstract void onRightSoftKey();

    protected void onShow() {
    }

    /**
     * Default bounds are ScreenLayout's panel; subclasses that need other bounds overwrite all four
     * after super.
     */
    public Widget() {
        x = ScreenLayout.panelX;
        y = ScreenLayout.panelY;
        width = ScreenLayout.panelWidth;
        height = ScreenLayout.panelHeight;
    }

    protected final void drawScrollArrows(Graphics g) {
        // Both arrows are centred using the up icon's width; the up arrow sits just above the
        // panel and the down arrow iconOffset below y.
        g.drawImage(Images.scrollUpIcon, x + (innerWidth - Images.scrollUpIcon.getWidth()) / 2, y - Images.scrollUpIcon.getHeight(), 0);
        g.drawImage(Images.scrollDownIcon, x + (innerWidth - Images.scrollUpIcon.getWidth()) / 2, y + iconOffset, 0);
    }

    protected final void drawCursor(Graphics g) {
        // The cursor drops by altCursorDrop when highlighted and by cursorDrop otherwise, both
        // measured below y + iconOffset.
        int off = 0;
        if (highlighted) {
            off = ScreenLayout.altCursorDrop;
        } else {
            off = ScreenLayout.cursorDrop;
        }
        g.drawImage(Images.leftIcon, x + 9, y + iconOffset + off, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Images.rightIcon, x + 9 + Images.leftIcon.getWidth(), y + iconOffset + off, Graphics.TOP | Graphics.LEFT);
    }

    protected final void drawLabel(Graphics g, int x, int y) {
        // Draws the strip from the left screen edge: one body tile per whole tile width of the
        // text, then the end tile. For text 50 px wide and 16 px tiles, body tiles go at 0, 16 and
        // 32 and the end tile at 48.
        int si = 0;
        int w = Midlet.gameFont.measureText(label);
        int tw = Images.labelTiles[0].getWidth();

        int tileCount = w / tw;
        for (si = 0; si < tileCount; si++) {
            g.drawImage(Images.labelTiles[0], si * tw, y + (ScreenLayout.labelStripOffsetY / 2), 0);
        }
        g.drawImage(Images.labelTiles[1], (tileCount) * tw, y + (ScreenLayout.labelStripOffsetY / 2), 0);
        Midlet.gameFont.drawText(g, label, ScreenLayout.labelTextX, y + ScreenLayout.labelTextOffsetY, 0);
    }

    protected final void drawTiledFrame(Graphics g, int sx, int sy) {
        // Nine-slice layout: corners 0, 2, 3 and 5, top and bottom edges 1 and 4, side edges 6 and
        // 7, centre 8. Integer division drops any part short of a full tile, so 50 px with 16 px
        // tiles gives 3 columns covering 48 px.
        int tileX = width / Images.frameTileWidth;
        int tileY = height / Images.frameTileHeight;
        for (int x = 0; x < tileX; x++) {
            int tintIndex = 0;
            for (int y = 0; y < tileY; y++) {
                int tileIndex = 0;
                if (tiled) {
                    // Corner tests come before edge tests, so the last column of the top and
                    // bottom rows gets its corner tile; with a single row the top tiles win.
                    if (x == 0 && y == 0) { // top
                        tileIndex = 0;
                    } else if (x == tileX - 1 && y == 0) {
                        tileIndex = 2;
                    } else if (x > 0 && y == 0) {
                        tileIndex = 1;
                    } else if (x == 0 && y == tileY - 1) {
                        tileIndex = 3;
                    } else if (x == tileX - 1 && y == tileY - 1) {
                        tileIndex = 5;
                    } else if (x > 0 && y == tileY - 1) {
                        tileIndex = 4;
                    } else if (x == 0) {
                        tileIndex = 6;
                    } else if (x == tileX - 1) {
                        tileIndex = 7;
                    } else {
                        tileIndex = 8;
                    }//end if
                } else {
                    tileIndex = 8;
                }
                g.drawImage(Images.frameTiles[tileIndex], (x * Images.frameTileWidth) + sx, (y * Images.frameTileHeight) + sy, 0);
            }//end for y
        }//end for x
    }

    /**
     * Same nine-slice layout as drawTiledFrame, using the alternate tile set and its tile size.
     */
    protected final void drawTiledFrameAlt(Graphics g, int sx, int sy) {
        int tileX = width / Images.altFrameTileWidth;
        int tileY = height / Images.altFrameTileHeight;
        for (int x = 0; x < tileX; x++) {
            int tintIndex = 0;
            for (int y = 0; y < tileY; y++) {
                int tileIndex = 0;
                if (tiled) {
                    if (x == 0 && y == 0) { // top
                        tileIndex = 0;
                    } else if (x == tileX - 1 && y == 0) {
                        tileIndex = 2;
                    } else if (x > 0 && y == 0) {
                        tileIndex = 1;
                    } else if (x == 0 && y == tileY - 1) {
                        tileIndex = 3;
                    } else if (x == tileX - 1 && y == tileY - 1) {
                        tileIndex = 5;
                    } else if (x > 0 && y == tileY - 1) {
                        tileIndex = 4;
                    } else if (x == 0) {
                        tileIndex = 6;
                    } else if (x == tileX - 1) {
                        tileIndex = 7;
                    } else {
                        tileIndex = 8;
                    }//end if
                } else {
                    tileIndex = 8;
                }
                g.drawImage(Images.altFrameTiles[tileIndex], (x * Images.altFrameTileWidth) + sx, (y * Images.altFrameTileHeight) + sy, 0);
            }//end for y
        }//end for x
    }

    /**
     * Order matters: each step draws over earlier ones, so the frame covers any arrows, cursor or
     * label it overlaps, and the subclass's paint lands on top.
     */
    public final void paintAll(Graphics g) {
        if (showLeftIcon) {
            drawScrollArrows(g);
        }
        if (showRightIcon) {
            drawCursor(g);
        }
        if (showLabel) {
            drawLabel(g, x, y);
        }
        if (!highlighted) {
            drawTiledFrame(g, x, y);
        } else {
            drawTiledFrameAlt(g, x, y);
        }
        if (childWidget != null) {
            childWidget.paintAll(g);
        }
        paint(g);
    }

    public final void drawTitles(Graphics g) {
        // Clip and font are reset so the titles draw across the whole display, whatever state the
        // last paint left.
        g.setClip(0, 0, Midlet.displayWidth, Midlet.displayHeight);
        g.setColor(textColor);
        g.setFont(Font.getDefaultFont());
        if (titleText != null) {
            drawText(g, titleText, ScreenLayout.softKeyMarginX, Midlet.displayHeight - ScreenLayout.softKeyMarginY, Graphics.BOTTOM | Graphics.LEFT, Font.STYLE_PLAIN);
        }
        if (subtitleText != null) {
            drawText(g, subtitleText, Midlet.displayWidth - ScreenLayout.softKeyMarginX, Midlet.displayHeight - ScreenLayout.softKeyMarginY, Graphics.BOTTOM | Graphics.RIGHT, Font.STYLE_PLAIN);
        }
    }

    public static final void drawText(Graphics g, String text, int x, int y, int anchor, int style) {
        Midlet.gameFont.drawText(g, text, x, y, anchor);
    }

    /**
     * The text of the key in the chosen language.
     */
    protected static final String text(String key) {
        return Midlet.gameTexts.getString(OptionsMenu.languageIndex, key);
    }

    /**
     * drawTitles puts left at the bottom-left corner and right at the bottom-right; a null text
     * hides that side.
     */
    public final void setTexts(String left, String right) {
        titleText = left;
        subtitleText = right;
    }
}

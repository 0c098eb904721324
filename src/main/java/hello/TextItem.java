/*
 * A list item holding one line of text; a null text hides it, and it is never disabled. paint
 * turns the alignment into an anchor x: the left edge, the centre or the right edge of the cell.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * A line of text in a ListMenu column, drawn with the game font.
 */
public final class TextItem implements ListItem {

    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    public final boolean isVisible() {
        return text != null;
    }

    public final boolean isDisabled() {
        return false;
    }

    public final void paint(Graphics g, int x, int y, int w, int h, int align) {
        int px = x;
        // For example, x 10 and w 100 with HCENTER draw the text centred at 60.
        if (align == Graphics.HCENTER) {
            px = x + w / 2;
        } else if (align == Graphics.RIGHT) {
            px = x + w;
        }
        Widget.drawText(g, text, px, y, align | Graphics.TOP, 0);
    }
}

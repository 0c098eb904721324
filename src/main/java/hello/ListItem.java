package hello;

import javax.microedition.lcdui.Graphics;

/**
 * One cell of a ListMenu column.
 */
public interface ListItem {
    /**
     * Visibility and the disabled state are asked separately.
     */
    public abstract boolean isVisible();

    public abstract boolean isDisabled();

    /**
     * Draws the cell in the box; align is the column's Graphics anchor (LEFT, HCENTER or RIGHT).
     */
    public abstract void paint(Graphics g, int x, int y, int w, int h, int align);
}

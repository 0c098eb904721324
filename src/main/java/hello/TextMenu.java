/*
 * A widget that word-wraps a message into lines and paints them vertically centred in its panel,
 * either left-aligned at the padding or centred. setMessage and addItem rebuild the lines at once
 * through update, using the width and height the widget has at that moment. The key hooks are
 * empty, for subclasses to answer.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A framed panel of wrapped text with two soft keys; subclasses answer the keys. The flag picks
 * the alternate (highlighted) frame.
 */
public class TextMenu extends Widget {

    private String message = "";
    private Vector lines = new Vector();
    private boolean centered = false;

    public TextMenu(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final void setMessage(String text) {
        message = text;
        update();
    }

    /**
     * Adds a line below the message, led by the given marker.
     */
    public final void addItem(String text, String marker) {
        // Each item rebuilds the whole message; the newline puts the item on a line of its own.
        setMessage(message + "\n" + marker + " " + text);
    }

    public final void setCentered(boolean c) {
        centered = c;
    }

    /**
     * Breaks the message into lines that fit the inner width; a newline always breaks.
     */
    public void update() {
        // The inherited layout fields are reused here; iconOffset holds the inner height that
        // paint uses to centre the lines.
        padding = ScreenLayout.paddingLeft;
        innerWidth = width - ScreenLayout.paddingLeft - ScreenLayout.paddingRight;
        gap = ScreenLayout.paddingTop;
        iconOffset = height - ScreenLayout.paddingTop - ScreenLayout.paddingBottom;
        lines = new Vector();
        // With no font or no message, the lines stay empty.
        if (Midlet.gameFont == null || message == null) {
            return;
        }
        StringBuffer line = new StringBuffer();
        int start = 0;
        // The <= also handles the end of the message, where an empty word closes the last line.
        while (start <= message.length()) {
            int end = start;
            while (end < message.length() && message.charAt(end) != ' ' && message.charAt(end) != '\n') {
                end++;
            }
            String word = message.substring(start, end);
            String tried = line.length() == 0 ? word : line.toString() + " " + word;
            // A word wider than the inner width is never split; it takes a line by itself.
            if (line.length() > 0 && Midlet.gameFont.measureText(tried) > innerWidth) {
                lines.addElement(line.toString());
                line = new StringBuffer(word);
            } else {
                line = new StringBuffer(tried);
            }
            // A newline or the end of the message closes the line; for example, "A\nB" gives the
            // lines "A" and "B".
            if (end >= message.length() || message.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line = new StringBuffer();
            }
            start = end + 1;
        }
    }

    public void paint(Graphics g) {
        int lineHeight = Midlet.gameFont.getLineHeight();
        // For example, an inner height of 100 with 3 lines of 12 starts the text (100 - 36) / 2 =
        // 32 below y + gap.
        int top = y + gap + (iconOffset - lines.size() * lineHeight) / 2;
        for (int i = 0; i < lines.size(); i++) {
            if (centered) {
                Widget.drawText(g, (String) lines.elementAt(i), x + width / 2, top + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
            } else {
                Widget.drawText(g, (String) lines.elementAt(i), x + padding, top + i * lineHeight, Graphics.TOP | Graphics.LEFT, 0);
            }
        }
    }

    protected void onKey(int keyCode) {
    }

    protected void onLeftSoftKey() {
    }

    protected void onRightSoftKey() {
    }
}

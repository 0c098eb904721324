/*
 * Reads the font resource byte by byte into one string, then walks it line by line and keeps the
 * last value seen for each known key. Face, style and size stay in locals until every line is
 * read, then become one Font, while color, shadow and case go straight into the fields. If reading
 * or parsing throws, the font stays the platform default but any fields already set keep their
 * values. Drawing and measuring all use that one Font.
 */
package hello;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game font. Its file holds key=value lines (face, style, size, color, shadow, case) that pick
 * one of the phone's fonts and how text is shown in it.
 */
public final class BitmapFont {

    /**
     * These defaults stay in place when the resource can't be read.
     */
    private Font font = Font.getDefaultFont();
    private int color = 0xffffff;
    /**
     * -1 means no shadow; drawText checks for exactly this value.
     */
    private int shadow = -1;
    private boolean upperCase = false;

    public static final BitmapFont load(String path) {
        BitmapFont f = new BitmapFont();
        int face = Font.FACE_SYSTEM;
        int style = Font.STYLE_PLAIN;
        int size = Font.SIZE_SMALL;
        try {
            // A missing resource gives null here, so the read below throws and the catch logs the
            // failure.
            InputStream in = f.getClass().getResourceAsStream(path);
            StringBuffer sb = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                // Each byte becomes one char, so only single-byte text is read as written.
                sb.append((char) c);
            }
            in.close();
            String all = sb.toString();
            int start = 0;
            while (start < all.length()) {
                int end = all.indexOf('\n', start);
                // The last line may lack a newline; taking the rest of the text and then setting
                // start past the end stops the loop.
                if (end == -1) {
                    end = all.length();
                }
                String line = all.substring(start, end).trim();
                start = end + 1;
                int eq = line.indexOf('=');
                // eq <= 0 skips lines without '=' and lines with an empty key, such as "=5". The
                // '#' test is still needed because "#size=8" has eq > 0.
                if (eq <= 0 || line.startsWith("#")) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if (key.equals("face")) {
                    face = Integer.parseInt(value);
                } else if (key.equals("style")) {
                    style = Integer.parseInt(value);
                } else if (key.equals("size")) {
                    size = Integer.parseInt(value);
                } else if (key.equals("color")) {
                    // Color is hex without a prefix: "ffcc00" parses to 0xffcc00.
                    f.color = Integer.parseInt(value, 16);
                } else if (key.equals("shadow")) {
                    f.shadow = Integer.parseInt(value, 16);
                } else if (key.equals("case")) {
                    // Any value other than "upper", including a different letter case, turns upper
                    // case off.
                    f.upperCase = value.equals("upper");
                }
            }
            // The Font is built only after the loop, so face, style and size may come in any
            // order.
            f.font = Font.getFont(face, style, size);
        } catch (Exception e) {
            Midlet.logMessage(1, "Loading font failed");
        }
        return f;
    }

    /**
     * Turns a text into the form the font shows.
     */
    public final String toDisplay(String text) {
        // drawText draws text as given, so callers must pass text through here first to get the
        // upper-case form.
        return upperCase ? text.toUpperCase() : text;
    }

    public final int measureText(String text) {
        // A null text measures 0 wide, which matches drawText drawing nothing for null.
        return text == null ? 0 : font.stringWidth(text);
    }

    public final int getLineHeight() {
        return font.getHeight();
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        if (text == null) {
            return;
        }
        // An anchor of 0 is drawn as top-left.
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        g.setFont(font);
        // The shadow is drawn first, one pixel right and down, so the main text covers it.
        if (shadow != -1) {
            g.setColor(shadow);
            g.drawString(text, x + 1, y + 1, anchor);
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}

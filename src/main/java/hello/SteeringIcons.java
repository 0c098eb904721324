/*
 * Static drawing helpers: lazily loaded steering and speed icons, speed and name formatting,
 * shadowed text, offset image drawing and soft-key labels. drawShadowText and drawOffsetImage add
 * Midlet.offsetX and offsetY to the given position.
 */
package hello;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SteeringIcons {

    public static Sprite steeringSprite = null;
    public static Sprite axeSprite = null;
    public static Image[] speedAxes;

    /**
     * Loads only images that are still null, so a retry fetches just the missing ones; on the
     * first failure it returns false and keeps the images already loaded. Each sprite uses the
     * whole image as one frame.
     */
    public static final boolean loadImages() {
        try {
            if (steeringSprite == null) {
                Image image = Image.createImage("/stearing_icon.png");
                steeringSprite = new Sprite(image, image.getWidth(), image.getHeight());
            }
            if (axeSprite == null) {
                Image image = Image.createImage("/stearing_icon_axe.png");
                axeSprite = new Sprite(image, image.getWidth(), image.getHeight());
            }

            if (speedAxes == null) {
                speedAxes = ImageLoader.loadSheet("/speed_axes.png", 3, 2);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * speed is in tenths: 123 gives 12.3 and 7 gives 0.7.
     */
    public static final String formatSpeed(int speed) {
        return new String(new StringBuffer().append(speed / 10).append(".").append(speed % 10).toString());
    }

    /**
     * Keeps text within length characters. Longer text is trimmed, then cut to the first word plus
     * the next word's initial and a dot, or cut plainly when there is no space or the result is
     * still too long. John Smith gives John S. with length 8 and John S with length 6.
     */
    public static final String truncateText(String s, int length) {
        if (s.length() > length) {
            s = s.trim();
            if (s.length() > length) {
                int pos = s.indexOf(" ");
                if (pos == -1) {
                    return s.substring(0, length);
                } else {
                    // Trimming first means the space is never the last character, so pos + 2 stays
                    // inside the string.
                    String rs = s.substring(0, pos) + s.substring(pos, pos + 2) + ".";

                    if (rs.length() > length) {
                        rs = s.substring(0, length);
                    }//end if
                    return rs;
                }//end if
            }//end if
        }//end if
        return s;
    }

    public static final void drawShadowText(Graphics g, String text, int x, int y, int anchor, Font font) {
        x += Midlet.offsetX;
        y += Midlet.offsetY;
        // The black copy, two pixels down and right, is drawn first so the white text covers it.
        g.setColor(0x00000000);
        g.drawString(text, x + 2, y + 2, anchor);
        g.setColor(0xffffffff);
        g.drawString(text, x, y, anchor);
    }

    public static final void drawOffsetImage(Graphics g, Image image, int x, int y) {
        g.drawImage(image, x + Midlet.offsetX, y + Midlet.offsetY, 0);
    }

    public static final void drawSoftKeys(Graphics g, String left, String right) {
        // The clip is reset to the whole display so earlier clipping cannot hide the labels; a
        // null text skips that side.
        g.setClip(0, 0, Midlet.displayWidth, Midlet.displayHeight);
        g.setColor(Widget.textColor);

        if (left != null) {
            Widget.drawText(g, left, ScreenLayout.softKeyMarginX, Midlet.displayHeight - ScreenLayout.softKeyMarginY, Graphics.BOTTOM | Graphics.LEFT, Font.STYLE_PLAIN);
        }
        if (right != null) {
            Widget.drawText(g, right, Midlet.displayWidth - ScreenLayout.softKeyMarginX, Midlet.displayHeight - ScreenLayout.softKeyMarginY, Graphics.BOTTOM | Graphics.RIGHT, Font.STYLE_PLAIN);
        }
    }
}

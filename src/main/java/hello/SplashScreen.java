/*
 * A full-screen canvas drawn in layers: a black fill, a centred image, then either the
 * ScreenManager's widget or a title, a bottom text and a selectable list. The widget is drawn only
 * when this canvas is the menu canvas from Images.getMenu. On the menu canvas, keys go straight to
 * the ScreenManager. On the others, the left soft key or FIRE calls onEnter, the right soft key
 * calls onBack, and UP and DOWN move selectedLanguage. Subclasses override onEnter and onBack, and
 * done turns true after a paint.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's full-screen canvas: a picture with a title and a text, or a list to choose from.
 * The menu canvas (Images.getMenu) also draws the ScreenManager's widget and hands it the keys.
 * FIRE or the left soft key calls onEnter, the right soft key onBack.
 */
public class SplashScreen extends Canvas {

    /** Font style of the title. */
    public static int style = Font.STYLE_BOLD;

    /** Set once the screen has been painted. */
    public boolean done = false;
    /**
     * close clears the listener.
     */
    public Midlet listener = null;
    public int selectedLanguage = 0;

    protected Image image = null;
    protected String title = null;
    protected String text = null;
    protected Vector items = null;
    /**
     * The title font uses this per-screen style, not the static style field.
     */
    private int fontStyle;

    public SplashScreen(String imagePath, int style, String text) {
        setFullScreenMode(true);
        fontStyle = style;
        this.text = text;
        if (imagePath != null) {
            try {
                image = Image.createImage(imagePath);
            } catch (Exception e) {
                Midlet.logMessage(1, "No image " + imagePath);
            }
        }
    }

    public SplashScreen(String title, Vector items, int style) {
        // A list screen has no image and no bottom text.
        this((String) null, style, (String) null);
        this.title = title;
        this.items = items;
    }

    public final void show() {
        repaint();
    }

    public final void close() {
        done = true;
        listener = null;
    }

    public void onEnter() {
    }

    public void onBack() {
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The menu canvas skips the title, text and list entirely.
        if (this == Images.getMenu()) {
            Midlet.getInstance().getScreenManager().paint(g);
            done = true;
            return;
        }
        int lineHeight = Midlet.gameFont.getLineHeight();
        int top = getHeight() / 4;
        if (title != null) {
            g.setColor(Widget.textColor);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, fontStyle, Font.SIZE_LARGE));
            g.drawString(title, getWidth() / 2, top, Graphics.TOP | Graphics.HCENTER);
            // Whatever follows starts one game line below the title.
            top += g.getFont().getHeight() + lineHeight;
        }
        if (text != null) {
            // The text sits three game lines above the bottom, whether or not a title is shown.
            Widget.drawText(g, text, getWidth() / 2, getHeight() - 3 * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Rows are lineHeight + 4 pixels apart; for example, with a lineHeight of 12, row
                // 2 starts 32 pixels below top.
                int rowY = top + i * (lineHeight + 4);
                if (i == selectedLanguage) {
                    g.setColor(Widget.colorDim);
                    g.drawRect(8, rowY - 2, getWidth() - 17, lineHeight + 3);
                }
                Widget.drawText(g, (String) items.elementAt(i), getWidth() / 2, rowY, Graphics.TOP | Graphics.HCENTER, 0);
            }
        }
        done = true;
    }

    protected void keyPressed(int keyCode) {
        if (this == Images.getMenu()) {
            Midlet.getInstance().getScreenManager().onKeyPressed(keyCode);
            return;
        }
        int action = getGameAction(keyCode);
        // A key that is soft key 2 and also maps to FIRE goes to onBack, not onEnter.
        if (keyCode == Midlet.softButton1Code || (action == Canvas.FIRE && keyCode != Midlet.softButton2Code)) {
            onEnter();
        } else if (keyCode == Midlet.softButton2Code) {
            onBack();
        } else if (items != null && action == Canvas.UP && selectedLanguage > 0) {
            selectedLanguage--;
        } else if (items != null && action == Canvas.DOWN && selectedLanguage < items.size() - 1) {
            selectedLanguage++;
        }
        repaint();
    }

    protected void keyReleased(int keyCode) {
        if (this == Images.getMenu()) {
            Midlet.getInstance().getScreenManager().onKeyReleased(keyCode);
        }
    }
}

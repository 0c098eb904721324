package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Holds the one widget screen shown over a canvas and hands it the canvas's keys: the left soft
 * key selects (onLeftSoftKey), the right soft key goes back (onRightSoftKey), other keys go to
 * onKey.
 */
public final class ScreenManager {

    private Widget current = null;
    private Canvas canvas = null;

    /**
     * The widget gets the canvas it is drawn on and is laid out before it shows.
     */
    public final void setScreen(Widget screen) {
        // Null clears the screen; the canvas is still repainted.
        current = screen;
        if (screen != null) {
            // Until setScreen(Canvas) has been called, widgets get a null canvas.
            screen.setCanvas(canvas);
            screen.update();
            screen.onShow();
        }
        if (canvas != null) {
            canvas.repaint();
        }
    }

    public final void setScreen(Canvas c) {
        canvas = c;
    }

    public final Widget current() {
        return current;
    }

    public final void onKeyPressed(int keyCode) {
        // Local copy, since a key handler may replace current through setScreen.
        Widget screen = current;
        if (screen == null) {
            return;
        }
        if (keyCode == Midlet.softButton1Code) {
            screen.onLeftSoftKey();
        } else if (keyCode == Midlet.softButton2Code) {
            screen.onRightSoftKey();
        } else {
            // Other keys go to the widget both as key code and, once a canvas is set, as game
            // action.
            screen.onKey(keyCode);
            if (canvas != null) {
                screen.onKeyRepeat(canvas.getGameAction(keyCode));
            }
        }
        // Repainted after every key, handled or not.
        if (canvas != null) {
            canvas.repaint();
        }
    }

    public final void onKeyReleased(int keyCode) {
    }

    /**
     * Called by the game loop while the game is paused; the paused canvas is repainted there.
     */
    public final void update(long elapsed) {
    }

    public final void paint(Graphics g) {
        Widget screen = current;
        if (screen != null) {
            screen.paintAll(g);
            screen.drawTitles(g);
        }
    }
}

package hello;

import javax.microedition.lcdui.Graphics;

/**
 * Asks whether to play sound: yes (left soft key or FIRE) plays the menu music, no (right soft
 * key) leaves it off; both go on to the loading screen.
 */
public final class SoundPrompt extends SplashScreen {

    public SoundPrompt(String title, String question, int style, String imagePath, Midlet midlet) {
        // The question is the text drawn near the bottom.
        super(imagePath, style, question);
        this.title = title;
        listener = midlet;
    }

    public final void onEnter() {
        // The music choice is set before the loading screen is asked for.
        OptionsMenu.musicOn = true;
        answer();
    }

    public final void onBack() {
        OptionsMenu.musicOn = false;
        answer();
    }

    private final void answer() {
        Midlet midlet = listener;
        // The listener is cleared first, so a second key press does not show the loading screen
        // again.
        listener = null;
        if (midlet != null) {
            midlet.showLoadingScreen();
        }
    }

    protected final void paint(Graphics g) {
        super.paint(g);
        // The labels sit in the bottom corners above their soft keys.
        Widget.drawText(g, Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_YES"), 2, getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT, 0);
        Widget.drawText(g, Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_NO"), getWidth() - 2, getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT, 0);
    }
}

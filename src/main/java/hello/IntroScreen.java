package hello;

/**
 * The first screen: the title picture until a key is pressed, then the language list on a first
 * run, else the sound question.
 */
public final class IntroScreen extends SplashScreen {

    /**
     * The texts come from the language index as it stands, which on a first run is whatever
     * OptionsMenu holds before the language list is shown.
     */
    public IntroScreen() {
        super("/splashEN.png", SplashScreen.style, Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_PRESS_KEY"));
        title = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "GAME_TITLE");
    }

    /**
     * Any key leaves the title picture; the key code is not looked at.
     */
    protected final void keyPressed(int keyCode) {
        if (Midlet.firstRun) {
            Midlet.getInstance().showLanguageMenu();
        } else {
            Midlet.getInstance().showSoundPrompt();
        }
    }
}

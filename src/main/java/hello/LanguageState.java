/*
 * Language picker screen. On confirm it stores the chosen language in OptionsMenu.languageIndex
 * and reloads the game texts when the choice differs from lastLanguage. It then asks the midlet to
 * show the sound prompt.
 */
package hello;

import java.util.Vector;

public final class LanguageState extends SplashScreen {

    private static Midlet midlet = null;
    private int lastLanguage = 1;

    public LanguageState(String title, Vector items, int language, Midlet midlet) {
        super(title, items, language);
        this.midlet = midlet;
    }

    public final void onEnter() {
        OptionsMenu.languageIndex = super.selectedLanguage;
        if (super.selectedLanguage != lastLanguage) {
            Midlet.gameTexts = StringTable.load("/gameTexts.EEE", super.selectedLanguage);
        }
        midlet.showSoundPrompt();
    }
}

/*
 * Rows are added in the order resume, options, abort, which are indexes 0 to 2 in onSelect. Resume
 * removes this menu and gives keys back to the game state. Options and abort each open their own
 * screen over the game.
 */
package hello;

/**
 * The pause screen over a running game: resume, options, abort. The right soft key resumes too.
 */
public final class GameStartState extends ListMenu {

    public GameStartState() {
        addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_RESUME"), Widget.colorSelected);
        addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_OPTIONS"), Widget.colorSelected);
        addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_ABORT"), Widget.colorSelected);
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
        switch (index) {
            case 0:
                // Setting no screen takes the menu away, so the game shows again. Only then is
                // game input unblocked.
                Midlet.getInstance().getScreenManager().setScreen((Widget) null);
                Midlet.getGameState().unblockInput();
                break;
            case 1:
                Midlet.getInstance().getScreenManager().setScreen(new OptionsMenu());
                break;
            case 2:
                Midlet.getInstance().getScreenManager().setScreen(new AbortGameScreen());
                break;
        }
    }

    protected final void onLeftSoftKey() {
        onSelect(selected);
    }

    protected final void onRightSoftKey() {
        // The right soft key acts as row 0, resume, rather than going back to another menu.
        onSelect(0);
    }
}

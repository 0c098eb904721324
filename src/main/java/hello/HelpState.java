/*
 * Builds one row for each entry of Unlocks.unlockedLevels, in array order. The row index is
 * therefore also the hill index. Choosing a locked row does nothing. An unlocked row records the
 * hill, then either opens the Bluetooth host screen or starts the game.
 */
package hello;

/**
 * The hill choice before a game: the unlocked hills can be chosen, the others show as locked.
 */
public final class HelpState extends ListMenu {

    /** The chosen hill. */
    public static int selectedHill = 0;

    public HelpState() {
        for (int i = 0; i < Unlocks.unlockedLevels.length; i++) {
            // Hills are numbered from 1, so index 0 shows the hill text followed by 1.
            String name = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_HILL") + (i + 1);
            if (!Unlocks.unlockedLevels[i]) {
                name = name + " - " + Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_LOCKED");
            }
            addText(name, Widget.colorSelected);
        }
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "GAME_TITLE"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
        // Works because rows were added in array order, so the row index matches the unlock index.
        if (!Unlocks.unlockedLevels[index]) {
            return;
        }
        selectedHill = index;
        // In a Bluetooth game the host gathers players before the start; HostScreen starts the
        // game from there.
        if (GameModeState.selectedMode == 5) {
            Midlet.getInstance().getScreenManager().setScreen(new HostScreen());
            return;
        }
        Midlet.getInstance().startGame();
    }

    protected final void onLeftSoftKey() {
        onSelect(selected);
    }

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new GameModeState());
    }
}

package hello;

/**
 * The championship's difficulty (0 easy, 1 normal, 2 hard), which scales the take-off speed.
 * Choosing one starts a new championship; with reset 1 the saved one is dropped first.
 */
public final class ChampionshipMenu extends ListMenu {

    /**
     * Static, so the choice stays across menus; normal until chosen.
     */
    public static int difficulty = 1;
    private int reset;

    public ChampionshipMenu(int reset) {
        this.reset = reset;
        for (int i = 0; i < 3; i++) {
            addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_DIFFICULTY_" + i), Widget.colorSelected);
        }
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_DIFFICULTY"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
        // The index is 0 to 2, as the three entries were added.
        difficulty = index;
        if (reset == 1) {
            // The saved championship is deleted before the game starts.
            GameCanvas.deleteSave();
        }
        // Mode 3, championship, whichever screen led here.
        GameModeState.selectedMode = 3;
        Midlet.getInstance().startGame();
    }

    protected final void onLeftSoftKey() {
        onSelect(selected);
    }

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new GameModeState());
    }
}

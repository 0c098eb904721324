/*
 * Builds the main menu list and leaves out the continue entry when GameCanvas.hasSave() is false.
 * A selection becomes a screen change, a demo start or an exit through the ScreenManager. first
 * shifts list positions back to ENTRIES indices, so each case keeps its meaning either way.
 */
package hello;

/**
 * The main menu: continue a saved championship (when there is one), play, options, records,
 * replays and exit.
 */
public final class MainMenuState extends ListMenu {

    private static final String[] ENTRIES = {"ID_CONTINUE", "ID_PLAY", "ID_OPTIONS", "ID_BEST_RESULTS", "ID_REPLAYS", "ID_EXIT"};
    /**
     * 0 when a save exists, else 1; it is both the first ENTRIES index shown and the shift from
     * list position to entry.
     */
    private int first;

    public MainMenuState() {
        first = GameCanvas.hasSave() ? 0 : 1;
        for (int i = first; i < ENTRIES.length; i++) {
            addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, ENTRIES[i]), Widget.colorSelected);
        }
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "GAME_TITLE"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_EXIT"));
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
        ScreenManager manager = Midlet.getInstance().getScreenManager();
        // For example, with no save, list position 0 is ID_PLAY: 0 + 1 = 1, which reaches case 1.
        switch (index + first) {
            case 0:
                GameModeState.selectedMode = 3;
                Midlet.getInstance().startDemo();
                break;
            case 1:
                manager.setScreen(new GameModeState());
                break;
            case 2:
                manager.setScreen(new OptionsMenu());
                break;
            case 3:
                manager.setScreen(new RecordsMenu());
                break;
            case 4:
                manager.setScreen(new ReplaysMenu());
                break;
            case 5:
                Midlet.exitApp();
                break;
        }
    }

    protected final void onLeftSoftKey() {
        // The left soft key acts the same as choosing the highlighted row.
        onSelect(selected);
    }

    protected final void onRightSoftKey() {
        Midlet.exitApp();
    }
}

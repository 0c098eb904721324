/*
 * Lists the four game types and turns the chosen row into a mode code, then opens the next screen.
 * A championship goes to ResetConfirm when a save exists, otherwise to the difficulty list;
 * Bluetooth goes to ModeMenu; the others go straight to the hill choice.
 */
package hello;

/**
 * The game type: training (mode 1), championship (3), arcade (4) or a Bluetooth game (5).
 */
public final class GameModeState extends ListMenu {

    /**
     * Other screens read this: HelpState checks for 5, and ChampionshipMenu and HostScreen
     * overwrite it.
     */
    public static int selectedMode = 1;

    /**
     * MODES and NAMES share indexes, so row 1 shows the championship text and yields mode 3.
     */
    private static final int[] MODES = {1, 3, 4, 5};
    private static final String[] NAMES = {"GAME_TYPE_TRAINING", "GAME_TYPE_CHAMPIONSHIPS", "GAME_TYPE_ARCADE", "GAME_TYPE_BLUETOOTH"};

    public GameModeState() {
        for (int i = 0; i < NAMES.length; i++) {
            addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, NAMES[i]), Widget.colorSelected);
        }
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_GAME_TYPE"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
        ScreenManager manager = Midlet.getInstance().getScreenManager();
        // Set before branching so the next screen already sees the mode.
        selectedMode = MODES[index];
        if (selectedMode == 3) {
            if (GameCanvas.hasSave()) {
                manager.setScreen(new ResetConfirm());
            } else {
                // Argument 0 means choosing a difficulty keeps any saved championship.
                manager.setScreen(new ChampionshipMenu(0));
            }
        } else if (selectedMode == 5) {
            manager.setScreen(new ModeMenu());
        } else {
            manager.setScreen(new HelpState());
        }
    }

    protected final void onLeftSoftKey() {
        onSelect(selected);
    }

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new MainMenuState());
    }
}

/*
 * Yes/no prompt under the championships label showing the reset-game-data message. The left soft
 * key, labelled yes, opens ChampionshipMenu with argument 1, and the right, labelled no, returns
 * to GameModeState.
 */
package hello;

public final class ResetConfirm extends TextMenu {

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new GameModeState());
    }

    protected final void onLeftSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new ChampionshipMenu(1));
    }

    public ResetConfirm() {
        super(false);
        update();
        setMessage(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "RESET_GAME_DATA"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_YES"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_NO"));
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "GAME_TYPE_CHAMPIONSHIPS"));
    }
}

package hello;

public final class AbortGameScreen extends TextMenu {
	public AbortGameScreen() {
		super(false);
		super.update();
		setMessage(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ABORT_GAME_TEXT"));
		setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_YES"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_NO"));
		setShowLabel(true);
		setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ABORT_GAME_HEADER"));
	}

	/**
	 * The right soft key (no) returns to the pause screen.
	 */
	protected final void onRightSoftKey() {
		Midlet.getInstance().getScreenManager().setScreen(new GameStartState());
	}

	/**
	 * The left soft key (yes) clears the screen and goes back to the menu, deleting the saved game in
	 * mode 3.
	 */
	protected final void onLeftSoftKey() {
		if (GameModeState.selectedMode == 3)
			GameCanvas.deleteSave();
		Midlet.getInstance().getScreenManager().setScreen((Widget)null);
		Midlet.getInstance().returnToMenu();
	}
}

package hello;

public final class BluetoothClientScreen extends TextMenu implements ClientListener {

public BluetoothClientScreen(boolean returnToIntro) {
    super(returnToIntro);
    setShowLabel(true);
    x           = ScreenLayout.panelX;
    y           = ScreenLayout.panelY;
    width       = ScreenLayout.panelWidth;
    height      = ScreenLayout.panelHeight;
    setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_MODE_CLIENT"));
    update();
    setMessage(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_JOINING_GAME"));
    setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"), "");
    // The engine is created and made active before this screen registers as its listener, so
    // getEngine() below returns that engine.
    Midlet.getInstance().setEngine(new GameEngine(GameEngine.SERVICE, false));
    GameCanvas.eventsEnabled = true;
    Midlet.getInstance().getEngine().setListener(this);
}

/**
 * Backing out leaves the engine's game, clears it, then returns to the main menu.
 */
protected final void onLeftSoftKey() {
    Midlet.getInstance().getEngine().leave();
    Midlet.getInstance().setEngine(null);
    Midlet.getInstance().getScreenManager().setScreen(new MainMenuState());
}

/**
 * Told by the engine's thread, so the screen is painted again at once, not at the next key.
 */
public final void onError(int errorCode) {
    setMessage(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_UNAVAILABLE"));
    if (canvas != null) {
        canvas.repaint();
    }
}

/**
 * A null level list means joining failed, so this backs out the same way the back key does.
 */
public final void onLevels(Level[] levels) {
    if (levels == null) {
        onLeftSoftKey();
        return;
    }
    Midlet.getInstance().levels = levels;
    Midlet.getInstance().startLevels(levels);
}

}

package hello;

import javax.microedition.lcdui.Graphics;

/**
 * The host of a Bluetooth game waits here for players and lists them. The left soft key starts
 * the chosen hill with them, the right one ends the session and goes back to the hill choice.
 */
public final class HostScreen extends TextMenu implements ClientListener {

    private Level[] players = null;
    /** The message to show, set by the engine's thread and shown at the next paint. */
    private String text;
    private String shown = null;

    public HostScreen() {
        super(false);
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_MODE_SERVER"));
        text = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_WAITING");
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
        // The engine starts searching at once; setListener() then lists the host itself straight
        // away.
        Midlet.getInstance().setEngine(new GameEngine(GameEngine.SERVICE, true));
        GameCanvas.eventsEnabled = true;
        Midlet.getInstance().getEngine().setListener(this);
    }

    public final void paint(Graphics g) {
        // Read once, as the engine's thread may change it meanwhile. Each show() sets a new
        // string, so the reference compare sees every change.
        String t = text;
        if (t != shown) {
            shown = t;
            setMessage(t);
        }
        super.paint(g);
    }

    /**
     * Starts the hill once another player has joined.
     */
    protected final void onLeftSoftKey() {
        Level[] levels = players;
        // The host plus at least one player.
        if (levels != null && levels.length > 1) {
            Midlet.getInstance().levels = levels;
            // NEXT goes from jump to jump as in training, as the clients do on the host's NEXT.
            GameModeState.selectedMode = 1;
            Midlet.getInstance().startGame();
        }
    }

    protected final void onRightSoftKey() {
        // Connections are closed before the engine is dropped.
        Midlet.getInstance().getEngine().dispose();
        Midlet.getInstance().setEngine(null);
        Midlet.getInstance().getScreenManager().setScreen(new HelpState());
    }

    public final void onError(int errorCode) {
        // After an error the hill can't start until a new list arrives.
        players = null;
        show(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_UNAVAILABLE"));
    }

    public final void onLevels(Level[] levels) {
        StringBuffer b = new StringBuffer(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "BLUETOOTH_WAITING"));
        for (int i = 0; i < levels.length; i++) {
            // Numbered from 1, e.g. "1. " and the host's name first.
            b.append('\n').append(i + 1).append(". ").append(levels[i].name);
        }
        players = levels;
        show(b.toString());
    }

    private final void show(String message) {
        text = message;
        // Before the screen is shown there is no canvas; the text still appears at the next paint.
        if (canvas != null) {
            canvas.repaint();
        }
    }
}

/*
 * Shows the results after each round and moves the game on when the left soft key is held on the
 * host or single phone, or when the host's NEXT message arrives. enter builds the table from
 * RaceMath.data. next decides by stage: before the third round it starts another jump. After the
 * third round it closes the hill and either shows the championship standings (mode 3) or ends the
 * game. A second next after the standings saves progress and loads the next of three hills, or
 * ends the game. standingsShown carries that state between the two calls.
 */
package hello;

import javax.microedition.lcdui.Graphics;

/**
 * After a round: the round's table; after the final round of a championship hill also the
 * standings, then the next hill or the end of the game. NEXT (left soft key) moves on.
 */
public final class RoundResultsState implements GameState {

    /** A championship is held on the first three hills. */
    private static final int CHAMPIONSHIP_HILLS = 3;

    private int stage;
    private ListMenu screen = null;
    private boolean standingsShown = false;
    private int place = 0;

    public RoundResultsState(int stage) {
        // A negative stage means the round just played, so RaceMath.round - 1 is used; for
        // example, round 2 gives stage 1.
        this.stage = stage < 0 ? RaceMath.round - 1 : stage;
    }

    public final String getName() {
        return "ShowSerieResultsGameState";
    }

    public final void enter() {
        // The table's stage is capped at 2, so any later stage shows the same table as the third
        // round.
        RaceMath.data.table.stage = Math.min(2, stage);
        screen = new ResultsScreen(RaceMath.data);
        screen.update();
    }

    public final void exit() {
        screen = null;
    }

    public final void update(float dt) {
    }

    /** The host's NEXT (type 67) moves this phone on too. */
    public final void handleMessage(Persistable message) {
        if (message.getType() == 67) {
            next();
        }
    }

    public final void paint(Graphics g) {
        // Nothing is drawn while the canvas blocks input.
        if (screen != null && !Midlet.getGameState().isInputBlocked()) {
            screen.paintAll(g);
            // Clients get no NEXT label; onKeyHold ignores their left soft key as well.
            SteeringIcons.drawSoftKeys(g, Midlet.isClient() ? null : Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE"));
        }
    }

    public final void onKeyDown(int keyCode) {
    }

    public final void onKeyUp(int keyCode) {
    }

    public final void onKeyHold(int keyCode) {
        if (keyCode == Midlet.softButton2Code) {
            Midlet.getGameState().pause();
        } else if (keyCode == Midlet.softButton1Code && !Midlet.isClient()) {
            if (Midlet.isHost()) {
                // The host sends an IntRecord to the other phones before it moves on itself.
                Midlet.getInstance().getEngine().sendMessage(new IntRecord());
            }
            next();
        }
    }

    private final void next() {
        GameCanvas canvas = Midlet.getGameState();
        if (stage < 2) {
            canvas.setState(new JumpGameState());
        } else if (!standingsShown) {
            // The place from closing the hill chooses the ending outside championship mode: place
            // 0 gives GameOverState(0), any other place gives 1.
            place = RaceMath.data.closeHill();
            if (GameModeState.selectedMode == 3) {
                screen = new ChampionshipResultsScreen(RaceMath.data, 0, 0);
                screen.update();
                standingsShown = true;
            } else {
                canvas.setState(new GameOverState(place == 0 ? 0 : 1));
            }
        } else {
            // Hills are numbered 0 to 2; after hill 2, nextHill is 3 and the championship ends.
            int nextHill = JumpGeometry.currentIndex + 1;
            if (nextHill < CHAMPIONSHIP_HILLS) {
                // Progress is saved at the next hill before the rounds restart with the same
                // jumpers and their totals.
                canvas.saveData.save(nextHill);
                RaceMath.startGame(RaceMath.data.jumpers, RaceMath.data.totals);
                canvas.jumpToLevel(nextHill);
                canvas.setState(new JumpGameState());
            } else {
                // The first standings row decides the ending: a nameIndex of -1 gives
                // GameOverState(0), anything else gives 1.
                ResultRow first = (ResultRow) RaceMath.data.standings.rows.elementAt(0);
                canvas.setState(new GameOverState(first.nameIndex == -1 ? 0 : 1));
            }
        }
    }
}

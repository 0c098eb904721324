/*
 * Runs the jump phase of a race as a GameState that forwards updates, painting and key events to a
 * replaceable GameStateListener sub-state. enter starts the jump in RaceMath, records a
 * ScreenState when the jumper is local, and installs a Player2 sub-state at the ramp position.
 * Messages of the two jump types are queued on the jumper.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class JumpGameState implements GameState {

    public final String getName() {
        return "PerformJumpGameState";
    }
    /**
     * Null until enter runs, so update, paint and key calls made before enter would fail.
     */
    private GameStateListener state = null;

    /**
     * onStart runs right after the swap, so the new sub-state is set up before its first update or
     * render.
     */
    public final void setState(GameStateListener newState) {
        state = newState;
        newState.onStart();
    }

    public final void enter() {
        RaceMath.startJump();
        if (RaceMath.isLocalJumper()) {
            GameCanvas.gameState = new ScreenState(JumpGeometry.currentIndex);
        }
        setState(new Player2(this, JumpGeometry.rampPosition[0], JumpGeometry.rampPosition[1]));
    }

    /**
     * Messages of type 64 or 65 are queued on the jumper model; all others
     * are dropped.
     */
    public final void handleMessage(Persistable message) {
        if (message.getType() == 64) {
            MessageQueue queue =
                    Midlet.getGameState().gameLogic.getJumper();
            queue.messages.addElement(message);
        } else if (message.getType() == 65) {
            MessageQueue queue =
                    Midlet.getGameState().gameLogic.getJumper();
            queue.messages.addElement(message);
        }
    }

    public final void update(float amt) {
        state.onUpdate(amt);
    }

    public final void paint(Graphics g) {
        state.onRender(g);
    }

    public final void exit() {
    }

    public final void onKeyDown(int id) {
        state.onKeyRepeated(id);
    }

    public final void onKeyUp(int id) {
        state.onKeyReleased(id);
    }

    public final void onKeyHold(int id) {
        state.onKeyPressed(id);
    }
}

package hello;

import javax.microedition.lcdui.Graphics;

/**
 * A part of one jump (the in-run, the flight) that JumpGameState drives.
 */
public interface GameStateListener {
    /**
     * Called as this part of the jump begins.
     */
    public abstract void onStart();

    /**
     * dt is the time since the last tick.
     */
    public abstract void onUpdate(float dt);

    public abstract void onRender(Graphics g);

    public abstract void onKeyRepeated(int keyCode);

    public abstract void onKeyReleased(int keyCode);

    public abstract void onKeyPressed(int keyCode);
}

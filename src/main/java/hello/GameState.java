package hello;

import javax.microedition.lcdui.Graphics;

/**
 * A state of the game canvas: entered and left by GameCanvas.setState, updated each tick, handed
 * raw key codes on down, up and hold, and the messages from other phones.
 */
public interface GameState {
    public abstract String getName();

    public abstract void enter();

    public abstract void exit();

    /**
     * dt is the time since the last tick.
     */
    public abstract void update(float dt);

    /**
     * A record from another phone, in a Bluetooth game.
     */
    public abstract void handleMessage(Persistable message);

    public abstract void paint(Graphics g);

    /**
     * Raw key codes, not game actions.
     */
    public abstract void onKeyDown(int keyCode);

    public abstract void onKeyUp(int keyCode);

    public abstract void onKeyHold(int keyCode);
}

/*
 * Replays a recorded jump chosen in the replays menu. Each update call applies the next recorded
 * PositionMessage to the jumper, and once all have been applied the renderer switches to mode 6.
 * The left soft key restarts from the first message, and Pause pauses the game.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ReplayGameState implements GameState {

private int frameCounter = 0;
private ScreenState replayData;

public final String getName() {
    return "ShowReplayGameState";
}

public final void update(float dt) {
    Vector events = replayData.events;
    if (frameCounter < events.size()) {
        PositionMessage msg = (PositionMessage) events.elementAt(frameCounter++);
        applyMessage(msg);
    } else {
        Renderer3D.setMode(6);
    }
}

/**
 * Kind 2 moves the jumper straight to (x, y), while kind 3 and every other kind queue x, y, dx and
 * dy. The jumper is then shown at (x, y), with the flag true only for kind 0.
 */
final void applyMessage(PositionMessage msg) {
    MessageQueue q = Midlet.getGameState().gameLogic.getJumper();
    q.setKind(msg.kind);
    if (2 == msg.kind) {
        Midlet.getGameState().gameLogic.setPosition(msg.x, msg.y);
    } else if (3 == msg.kind) {
        q.enqueue(msg.x, msg.y, msg.dx, msg.dy);
    } else {
        q.enqueue(msg.x, msg.y, msg.dx, msg.dy);
    }
    Midlet.getGameState().gameLogic.getJumper().show(msg.x, msg.y, 0 == msg.kind);
}

public final void handleMessage(Persistable msg) {}

public final void paint(Graphics g) {
    if (!Midlet.getGameState().isInputBlocked()) {
        replayData.events.size();
        SteeringIcons.drawSoftKeys(
                g,
                Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_REPEAT"),
                Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE")
        );
        // Blinks the R black and white every two frames. The counter stops rising at the end of
        // the replay, so the colour then stays fixed.
        if (frameCounter % 4 < 2) {
            g.setColor(0);
        } else {
            g.setColor(-1);
        }
        Font font = Font.getFont(0, 1, 16);
        g.setFont(font);
        g.drawString("R", 10, 10, 0);
    }
}

public final void onKeyHold(int keyCode) {
    if (keyCode == Midlet.softButton2Code) {
        Midlet.getGameState().pause();
    } else if (keyCode == Midlet.softButton1Code) {
        Renderer3D.setZoom(90.0F);
        Renderer3D.setMode(1);
        // Restoring the zoom and mode and zeroing the counter makes update play the replay again
        // from its first message.
        frameCounter = 0;
    }
}

public final void onKeyDown(int keyCode) {}

public final void onKeyUp(int keyCode) {}

public final void enter() {
    // Takes the replay chosen in the replays menu. The selected index must be within the range of
    // recentScreens.
    replayData = (ScreenState) GameCanvas.recentScreens.elementAt(ReplaysMenu.selectedReplay);
    Renderer3D.setZoom(90.0F);
    Renderer3D.setMode(1);
}

public final void exit() {}

}

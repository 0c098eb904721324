/*
 * Shows the outcome of the last jump. The name and distance appear at once, then the five judges'
 * marks one by one, then points and round, all timed by the elapsedTime that enter resets. enter
 * also sends the score summary to the networked peer or hands it to the canvas. The Next and Pause
 * keys, or a type-67 message, move on to the next jump or to the round results.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class JumpResultsGameState implements GameState {

private int frameCounter = 0;
private boolean wasPlayed;

/**
 * Static, so it is shared by every instance. enter() resets it to zero, which restarts the staged
 * reveal of the HUD.
 */
private static float elapsedTime = 0.0F;

public JumpResultsGameState(boolean played) {
    wasPlayed = played;
}

public final void onKeyUp(int key) {}

public final void onKeyDown(int key) {}

public final void onKeyHold(int key) {
    if (key == Midlet.softButton2Code) {
        // An unfinished round is run to its end before the pause.
        if (!Midlet.getGameState().saveData.isRoundComplete()) {
            RaceMath.runRound();
        }
        Midlet.getGameState().pause();
    } else if (key == Midlet.softButton1Code) {
        // Advancing is only possible when this phone is not a Bluetooth client. Modes 1 and 4 go to
        // another jump while the round has jumpers left; other modes show round results.
        if (!Midlet.isClient()) {
            if (GameModeState.selectedMode == 1 || GameModeState.selectedMode == 4) {
                if (!Midlet.getGameState().saveData.isRoundComplete()) {
                    Midlet.getGameState().setState(new JumpGameState());
                } else {
                    // jumpRound is 1-based here, so the results index is jumpRound - 1.
                    Midlet.getGameState().setState(new RoundResultsState(RaceMath.jumpRound - 1));
                }
            } else {
                if (!Midlet.getGameState().saveData.isRoundComplete()) {
                    RaceMath.runRound();
                }
                Midlet.getGameState().setState(new RoundResultsState(RaceMath.jumpRound - 1));
            }
        }
        // Clients skip the advance above; handleMessage is where they move on when a type-67
        // message arrives.
        if (Midlet.isHost()) {
            Midlet.getInstance().getEngine().sendMessage(new IntRecord());
        }
    }
}

public final void enter() {
    // Media playback restarts from a fixed offset each time this screen is entered.
    Midlet.getInstance().setMediaTime(7425000L);
    Midlet.getInstance().startMedia();
    elapsedTime = 0.0F;
    // Zoom 120 and mode 6 are set for this screen; ReplayGameState also falls back to mode 6 when
    // its replay ends.
    Renderer3D.setZoom(120.0F);
    Renderer3D.setMode(6);

    GameEngine engine;
    // In a networked game the score summary is sent to the peer, unless another phone's player
    // jumped.
    if ((engine = Midlet.getInstance().getEngine()) != null) {
        if (!Midlet.getGameState().saveData.isRemoteJumper()) {
            // The summary is written to static fields of HighScores, not to msg itself, so every
            // HighScores object shares these values.
            HighScores msg = new HighScores();
            HighScores.distance = RaceMath.distance;
            HighScores.round = RaceMath.jumpRound;
            HighScores.points = RaceMath.points;
            // Exactly five marks are copied; RaceMath.marks must hold at least five entries.
            for (int i = 0; i < 5; i++) {
                HighScores.marks[i] = RaceMath.marks[i];
            }
            engine.sendMessage(msg);
        }
    }

    // The local jumper's run hands the same summary to the game state and switches the canvas to it.
    if (RaceMath.isLocalJumper()) {
        if (!Midlet.getGameState().saveData.isRemoteJumper()) {
            HighScores msg = new HighScores();
            HighScores.distance = RaceMath.distance;
            HighScores.round = RaceMath.jumpRound;
            HighScores.points = RaceMath.points;
            for (int i = 0; i < 5; i++) {
                HighScores.marks[i] = RaceMath.marks[i];
            }
            // pendingScores is set before addScreen, so the summary is in place when the game
            // state is added.
            GameCanvas.gameState.pendingScores = msg;
            GameCanvas.addScreen(GameCanvas.gameState);
        }
    }
}

public final void handleMessage(Persistable msg) {
    // Type 67 advances the same way as the Next key in modes 1 and 4, but without checking the
    // mode: to the next jump while the round has jumpers left, otherwise to the results of round
    // jumpRound - 1.
    if (msg.getType() == 67) {
        if (!Midlet.getGameState().saveData.isRoundComplete()) {
            Midlet.getGameState().setState(new JumpGameState());
        } else {
            Midlet.getGameState().setState(new RoundResultsState(RaceMath.jumpRound - 1));
        }
    }
}

public final String getName() {
    return "ShowJumpResultsGameState";
}

public final void drawHud(Graphics g) {
    // Truncates points to one decimal, toward zero: 87.46 becomes 874.6, then 874, then 87.4.
    float shownPoints = (int) (RaceMath.points * 10.0F) / 10.0F;
    int barHeight = Images.hudBar.getHeight();
    int barWidth = Images.hudBar.getWidth();
    // Graphics anchor 36 is LEFT | BOTTOM. hudCorner's bottom sits 20 pixels above the display's
    // bottom edge, and the bar's bottom one bar height higher.
    g.drawImage(Images.hudBar, 0, Midlet.displayHeight - 20 - barHeight, 36);
    g.drawImage(Images.hudCorner, 0, Midlet.displayHeight - 20, 36);
    g.drawImage(Images.digits[11], Images.hudBar.getWidth() - 4, Midlet.displayHeight - 20 - barHeight - 2, 40);
    Widget.drawText(g, RaceMath.playerName, 10, Midlet.displayHeight - 20 - barHeight, 36, 0);
    String distanceStr = Midlet.gameFont.toDisplay(new StringBuffer().append(RaceMath.distance).append(" M").toString());
    int distanceWidth = Midlet.gameFont.measureText(distanceStr);
    Widget.drawText(g, distanceStr, 4, Midlet.displayHeight - 20, 36, 0);
    // The points appear after 3 s and the round after 4 s.
    if (elapsedTime > 3.0F) {
        String pointsStr = Midlet.gameFont.toDisplay(new StringBuffer().append(shownPoints).append("").toString());
        // Points start 4 pixels after the end of the distance text, which begins at x 4 and is
        // distanceWidth wide.
        Widget.drawText(g, pointsStr, 8 + distanceWidth, Midlet.displayHeight - 20, 36, 0);
    }
    if (elapsedTime > 4.0F) {
        String roundStr = Midlet.gameFont.toDisplay(new StringBuffer().append(RaceMath.jumpRound).append("").toString());
        Widget.drawText(g, roundStr, barWidth - 4, Midlet.displayHeight - 20, 40, 0);
    }
    int pillarWidthAdj = Images.pillar.getWidth() - 4;
    // Despite its name, this is half the pillar image's height. It places each digit image's
    // vertical centre (anchor 6 is LEFT | VCENTER) half a pillar above its row's bottom. Rows are
    // spaced by the bar's height: with displayHeight 320 and a bar height of 20, the row bottoms
    // are 300, 280, 260, 240 and 220.
    int halfBarHeight = Images.pillar.getHeight() / 2;
    // The five judges' marks appear one by one every 0.3 s, starting at 0.8 s. Each is stacked one
    // bar height above the last, with pillar and pillarAlt alternating.
    if (elapsedTime > 0.8F) {
        g.drawImage(Images.pillar, Midlet.displayWidth, Midlet.displayHeight - 20, 40);
        g.drawImage(Images.digits[2], Midlet.displayWidth - pillarWidthAdj, Midlet.displayHeight - 20 - halfBarHeight, 6);
        Widget.drawText(
                g,
                Midlet.gameFont.toDisplay(new StringBuffer().append("").append(RaceMath.marks[0]).toString()),
                Midlet.displayWidth - 3,
                Midlet.displayHeight - 20,
                40,
                0
        );
    }
    if (elapsedTime > 1.1F) {
        g.drawImage(Images.pillarAlt, Midlet.displayWidth, Midlet.displayHeight - 20 - barHeight, 40);
        g.drawImage(Images.digits[8], Midlet.displayWidth - pillarWidthAdj, Midlet.displayHeight - 20 - halfBarHeight - barHeight, 6);
        Widget.drawText(
                g,
                Midlet.gameFont.toDisplay(new StringBuffer().append("").append(RaceMath.marks[1]).toString()),
                Midlet.displayWidth - 3,
                Midlet.displayHeight - 20 - barHeight,
                40,
                0
        );
    }
    if (elapsedTime > 1.4000001F) {
        g.drawImage(Images.pillar, Midlet.displayWidth, Midlet.displayHeight - 20 - barHeight * 2, 40);
        g.drawImage(
                Images.digits[10],
                Midlet.displayWidth - pillarWidthAdj,
                Midlet.displayHeight - 20 - halfBarHeight - barHeight * 2,
                6
        );
        Widget.drawText(
                g,
                Midlet.gameFont.toDisplay(new StringBuffer().append("").append(RaceMath.marks[2]).toString()),
                Midlet.displayWidth - 3,
                Midlet.displayHeight - 20 - barHeight * 2,
                40,
                0
        );
    }
    if (elapsedTime > 1.7F) {
        g.drawImage(Images.pillarAlt, Midlet.displayWidth, Midlet.displayHeight - 20 - barHeight * 3, 40);
        g.drawImage(
                Images.digits[16],
                Midlet.displayWidth - pillarWidthAdj,
                Midlet.displayHeight - 20 - halfBarHeight - barHeight * 3,
                6
        );
        Widget.drawText(
                g,
                Midlet.gameFont.toDisplay(new StringBuffer().append("").append(RaceMath.marks[3]).toString()),
                Midlet.displayWidth - 3,
                Midlet.displayHeight - 20 - barHeight * 3,
                40,
                0
        );
    }
    if (elapsedTime > 2.0F) {
        g.drawImage(Images.pillar, Midlet.displayWidth, Midlet.displayHeight - 20 - barHeight * 4, 40);
        g.drawImage(
                Images.digits[7],
                Midlet.displayWidth - pillarWidthAdj,
                Midlet.displayHeight - 20 - halfBarHeight - barHeight * 4,
                6
        );
        Widget.drawText(
                g,
                Midlet.gameFont.toDisplay(new StringBuffer().append("").append(RaceMath.marks[4]).toString()),
                Midlet.displayWidth - 3,
                Midlet.displayHeight - 20 - barHeight * 4,
                40,
                0
        );
    }
}

public final void paint(Graphics g) {
    // The HUD and soft keys are drawn only while input is not blocked. A client gets no left
    // label, matching onKeyHold, which ignores Next on a client.
    if (!Midlet.getGameState().isInputBlocked()) {
        drawHud(g);
        SteeringIcons.drawSoftKeys(
                g,
                Midlet.isClient() ? null : Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT"),
                Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE")
        );
    }
}

public final void exit() {}

public final void update(float dt) {
    // dt is added to the static clock that drawHud's reveal thresholds compare against.
    elapsedTime += dt;
    frameCounter++;
}

}

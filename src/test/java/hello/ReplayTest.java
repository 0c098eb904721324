/*
 * Checks the replay list: a player's jump on a canvas that is not shown becomes the newest replay,
 * which the replays menu plays to its last recorded position and then repeats. A jump with
 * jumperIndex 0 adds nothing, a replay moves one recorded step per update, and the list keeps five
 * replays through the replays record store.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The first test plays from the menu; the others drive a canvas the phone does not show. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReplayTest extends GameTest {

    @BeforeClass
    public static void start() throws Exception {
        startToMenu();
    }

    /** The player's jump on hill 1, played on a canvas the phone does not show. */
    private static ScreenState recordJump() {
        // Ticks until the results state; the recorded replay is then the last one in
        // GameCanvas.recentScreens.
        final GameCanvas canvas = quietGame(0);
        GameModeState.selectedMode = 1;
        RaceMath.newGame(3);
        canvas.setState(new JumpGameState());
        tickUntil(canvas, () -> canvas.currentState instanceof JumpResultsGameState);
        return (ScreenState) GameCanvas.recentScreens.lastElement();
    }

    @Test
    public void aRecordedJumpIsListedInTheReplaysMenuAndPlaysBackAndRepeats() throws Exception {
        int before = GameCanvas.recentScreens.size();
        ScreenState replay = recordJump();
        assertEquals(before + 1, GameCanvas.recentScreens.size());
        assertSame(GameCanvas.gameState, replay);
        assertEquals(0, replay.snapshot);
        assertTrue(replay.events.size() > 10);
        // The last recorded step, against which the end of playback is checked.
        final PositionMessage last = (PositionMessage) replay.events.lastElement();

        backToMenu();
        // The fourth row of the main menu opens the replays; the newest replay is listed last, so
        // before DOWNs reach it.
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        ReplaysMenu menu = (ReplaysMenu) screen();
        assertEquals(before + 1, menu.getItem(0).items.size());
        for (int i = 0; i < before; i++) {
            press(DOWN);
        }
        press(FIRE);
        final GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
        assertEquals(6, GameModeState.selectedMode);
        assertTrue(game.currentState instanceof ReplayGameState);
        final MessageQueue jumper = game.gameLogic.getJumper();
        // Playback is over when the mode reads 6 and the jumper stands at the last recorded x and
        // y.
        waitUntil("played to the end", 10000, () -> Renderer3D.getMode() == 6 && jumper.x == last.x && jumper.y == last.y);

        // REPEAT sets the mode back to 1 and plays the same steps to the same end.
        press(SOFT_LEFT);
        assertEquals("REPEAT", 1, Renderer3D.getMode());
        waitUntil("played again", 10000, () -> Renderer3D.getMode() == 6);
        assertTrue(jumper.x == last.x);
    }

    @Test
    public void computersJumpIsNotRecordedAndAReplayShowsOneStepATick() {
        // Three steps with x 0, 1 and 2, added as the newest replay.
        ScreenState replay = new ScreenState(0);
        for (int i = 0; i < 3; i++) {
            replay.events.addElement(new PositionMessage(i, -i, i + 1, -i - 1, 0));
        }
        GameCanvas.addScreen(replay);
        int recorded = GameCanvas.recentScreens.size();

        final GameCanvas canvas = quietGame(0);
        RaceMath.newGame(1);
        // With jumperIndex 0 the finished jump must leave the list size unchanged.
        RaceMath.jumperIndex = 0;
        canvas.setState(new JumpGameState());
        tickUntil(canvas, () -> canvas.currentState instanceof JumpResultsGameState);
        assertEquals(recorded, GameCanvas.recentScreens.size());

        ReplaysMenu.selectedReplay = recorded - 1;
        canvas.setState(new ReplayGameState());
        MessageQueue jumper = canvas.gameLogic.getJumper();
        // Each update of 0.1 shows exactly one step, so x follows 0, 1, 2.
        for (int i = 0; i < 3; i++) {
            canvas.update(0.1F);
            assertEquals(i, jumper.x, 0);
        }
    }

    @Test
    public void fiveReplaysAreKeptAndTheReplaysStoreKeepsThem() throws Exception {
        GameCanvas.recentScreens = new Vector();
        // Six replays put into a list of five push out the one with snapshot 0.
        for (int hill = 0; hill < 6; hill++) {
            ScreenState replay = new ScreenState(hill);
            replay.events.addElement(new PositionMessage(hill, 2, 3, 4, hill));
            GameCanvas.addScreen(replay);
        }
        assertEquals(5, GameCanvas.recentScreens.size());
        assertEquals("the oldest is dropped", 1, ((ScreenState) GameCanvas.recentScreens.elementAt(0)).snapshot);

        // A second save over the existing store must still load back all five.
        ReplaysMenu.saveReplays();
        ReplaysMenu.saveReplays();
        GameCanvas.recentScreens = new Vector();
        ReplaysMenu.loadReplays();
        assertEquals(5, GameCanvas.recentScreens.size());
        ScreenState last = (ScreenState) GameCanvas.recentScreens.elementAt(4);
        assertEquals(5, last.snapshot);
        // The step's x and dy come back as written, from the first and fourth constructor
        // arguments.
        PositionMessage step = (PositionMessage) last.events.elementAt(0);
        assertEquals(5, step.x, 0);
        assertEquals(4, step.dy, 0);

        RecordStore.deleteRecordStore("Replays");
        Vector kept = GameCanvas.recentScreens;
        ReplaysMenu.loadReplays();
        assertSame("nothing stored leaves the list", kept, GameCanvas.recentScreens);
    }
}

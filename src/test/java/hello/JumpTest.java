/*
 * Checks a single jump in the game: a training jump from the menu, in-run and flight steering by
 * keys or tilt, the flight's physics, how landings score, the results screen's timing and cheat
 * codes. The first test plays through the menu; the others build a quiet canvas with GameTest's
 * hill and call update in 0.1 s steps themselves, so each run gives the same numbers. sensorOff
 * runs after every test so a tilt set in one cannot steer the next.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The first test plays from the menu; the others drive a canvas the phone does not show. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JumpTest extends GameTest {

    @BeforeClass
    public static void start() throws Exception {
        startToMenu();
    }

    @After
    public void sensorOff() {
        SensorSettings.enabled = false;
        // The tilt fields are static and read on every update, so they are zeroed along with the
        // switch.
        GameCanvas.accelX = GameCanvas.accelY = GameCanvas.accelZeroX = GameCanvas.accelZeroY = 0;
    }

    @Test
    public void aTrainingJumpFromTheMenuLandsAndNextGivesAComputerJumperItsJump() throws Exception {
        // Play, then training, then past the help page.
        press(FIRE);
        assertTrue(screen() instanceof GameModeState);
        press(FIRE);
        assertTrue(screen() instanceof HelpState);
        press(FIRE);
        final GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
        assertSame(game, Midlet.getGameState());
        assertEquals(1, GameModeState.selectedMode);
        assertTrue(game.currentState instanceof JumpGameState);
        assertTrue(RaceMath.isLocalJumper());
        // The hill is built only once the canvas shows, as the loaded level has none.
        buildHill();

        // The player lands with no input and gets the hill's best result.
        waitUntil("the player landed", 20000, () -> game.currentState instanceof JumpResultsGameState);
        assertTrue("landed past the take-off line", RaceMath.distance > 0);
        assertEquals(RaceMath.distance, Unlocks.bestResults[0], 0);

        press(SOFT_LEFT);
        assertTrue(game.currentState instanceof JumpGameState);
        assertEquals(1, RaceMath.jumperIndex);
        assertFalse(RaceMath.isLocalJumper());
        waitUntil("the computer landed", 20000, () -> game.currentState instanceof JumpResultsGameState);
        // The computer's distance goes to its slot in the race data.
        assertEquals(RaceMath.distance, RaceMath.data.meters[1], 0);
        assertTrue(RaceMath.distance > 0);
    }

    /** Ten 0.1 s ticks of the player's in-run with a key held or the phone tilted. */
    private static GameCanvas inRun(int key, float tilt) {
        GameCanvas canvas = quietGame(0);
        RaceMath.newGame(3);
        canvas.setState(new JumpGameState());
        // Tilt steers only when the sensor is switched on, so a zero tilt leaves it off.
        SensorSettings.enabled = tilt != 0;
        GameCanvas.accelY = tilt;
        if (key != 0) {
            canvas.keyPressed(key);
        }
        for (int i = 0; i < 10; i++) {
            canvas.update(0.1F);
        }
        if (key != 0) {
            canvas.keyReleased(key);
        }
        return canvas;
    }

    @Test
    public void theInRunSlidesDownTheHillSteersByKeysOrTiltAndFireTakesOff() {
        float up = inRun(UP, 0).gameLogic.getJumper().x;
        float tiltBack = inRun(0, -0.5F).gameLogic.getJumper().x;
        float down = inRun(DOWN, 0).gameLogic.getJumper().x;
        float tiltForward = inRun(0, 0.5F).gameLogic.getJumper().x;
        GameCanvas free = inRun(0, 0);
        MessageQueue jumper = free.gameLogic.getJumper();
        // One second of free sliding moves the jumper more than a unit along and down the slope.
        assertTrue(jumper.x > 1 && jumper.y < -1);
        assertTrue("steering away from the line brakes", up < down && down < jumper.x);
        // Holding UP equals tilting back by 0.5, and DOWN equals tilting forward.
        assertEquals(up, tiltBack, 0);
        assertEquals(down, tiltForward, 0);

        float yaw = jumper.getYaw();
        free.keyPressed(FIRE);
        free.keyReleased(FIRE);
        free.update(0.1F);
        // One tick after FIRE, the jumper's yaw has grown by exactly 2.
        assertEquals("the flight turns the jumper", yaw + 2, jumper.getYaw(), 1e-4);
    }

    /** Five 0.1 s ticks of the player's flight from (5, -5) at speed 20: {y after one, y, yaw}. */
    private static float[] fly(int key, float tilt) {
        GameCanvas canvas = quietGame(0);
        RaceMath.newGame(3);
        JumpGameState jump = new JumpGameState();
        canvas.setState(jump);
        MessageQueue jumper = canvas.gameLogic.getJumper();
        SensorSettings.enabled = tilt != 0;
        GameCanvas.accelX = tilt;
        float yaw = jumper.getYaw();
        // Starts the flight at the take-off line (5, -5) with speed 20.
        jump.setState(new Ball(jump, 20, 5, -5, false));
        if (key != 0) {
            canvas.keyPressed(key);
        }
        canvas.update(0.1F);
        float first = jumper.y;
        for (int i = 0; i < 4; i++) {
            canvas.update(0.1F);
        }
        if (key != 0) {
            canvas.keyReleased(key);
        }
        assertTrue(canvas.currentState == jump);
        return new float[] {first, jumper.y, jumper.getYaw() - yaw};
    }

    @Test
    public void theFlightFallsUnderGravityAndDragAndSteersByKeysOrTilt() {
        ChampionshipMenu.difficulty = 1;
        float[] free = fly(0, 0);
        float[] left = fly(LEFT, 0);
        float[] right = fly(RIGHT, 0);
        float[] tilted = fly(0, -0.5F);
        // The expected speed is 20 times 1.03 at difficulty 1.
        float speed = 20 * 1.03F;
        // One tick of 0.1 s: 20.6 times sin 1 (about 17.33) times 0.1 is about 1.733 up, less 9.81
        // times 0.01 over 2 (about 0.049), so y is about -3.316.
        assertEquals(-5 + speed * (float) Math.sin(1.0) * 0.1F - 9.81F * 0.01F / 2, free[0], 1e-4);
        assertTrue("leaning more drags more", left[1] < free[1] && right[1] < free[1]);
        // Yaw grows by more than 2 in free flight, more with LEFT and by less than 2 with RIGHT.
        assertTrue(left[2] > free[2] && free[2] > 2 && right[2] < 2);
        // Tilting X by -0.5 flies exactly like holding RIGHT.
        assertEquals(right[1], tilted[1], 1e-4);
        assertEquals(right[2], tilted[2], 1e-4);
    }

    @Test
    public void landingPointGivesDistanceMarksAndPointsAndComputersMostlyLandWell() {
        quietGame(0);
        RaceMath.newGame(3);
        RaceMath.startJump();
        // 93.3 units times 2/3 is 62.2 m, cut down to 62.0; 94.2 units give 62.8, cut to 62.5.
        assertEquals("K 60: a unit is 2/3 m, cut to half metres", 62.0F, JumpGeometry.calcSnapX(5 + 93.3F, 0), 0);
        assertEquals(62.5F, JumpGeometry.calcSnapX(5 + 94.2F, 0), 0);

        // At K 60 each metre is worth 2 points: 62 m gives 60 plus 4, 50 m gives 60 minus 20, and
        // 20 m would give -20 but stays at 0.
        RaceMath.scoreLanding(62, 2, 0);
        // The second argument sets the judges' range: 2 gives 18 to 20, 1 gives 16 to 18 and 0
        // gives 9 to 11.
        assertMarks(18, 20);
        assertEquals(60 + 2 * 2 + middleMarks(), RaceMath.points, 1e-4);
        RaceMath.scoreLanding(50, 1, 0);
        assertMarks(16, 18);
        assertEquals(60 - 10 * 2 + middleMarks(), RaceMath.points, 1e-4);
        RaceMath.scoreLanding(20, 0, 0);
        assertMarks(9, 11);
        assertEquals("distance points do not go below zero", middleMarks(), RaceMath.points, 1e-4);
        assertEquals(20, RaceMath.distance, 0);

        int[] outcomes = new int[3];
        for (int i = 0; i < 3000; i++) {
            outcomes[RaceMath.pickOutcome()]++;
        }
        // Over 3000 picks, 0 comes up least and 2 most.
        assertTrue(outcomes[0] > 0 && outcomes[0] < outcomes[1] && outcomes[1] < outcomes[2]);
    }

    private static void assertMarks(float low, float high) {
        for (int i = 0; i < 5; i++) {
            assertTrue(RaceMath.marks[i] >= low && RaceMath.marks[i] <= high);
        }
    }

    /**
     * Drops the lowest and the highest of the five marks: 18, 19, 19, 20, 20 count as 96 minus 18
     * minus 20, which is 58.
     */
    private static float middleMarks() {
        float sum = 0, low = 99, high = 0;
        for (int i = 0; i < 5; i++) {
            sum += RaceMath.marks[i];
            low = Math.min(low, RaceMath.marks[i]);
            high = Math.max(high, RaceMath.marks[i]);
        }
        return sum - low - high;
    }

    @Test
    public void resultsRevealTheHudOverTimeAndNextGoesToTheNextJumpOrTheRoundTable() {
        GameCanvas canvas = quietGame(0);
        GameModeState.selectedMode = 1;
        RaceMath.newGame(1);
        canvas.setState(new JumpGameState());
        RaceMath.scoreLanding(30, 2, 0);
        canvas.setState(new JumpResultsGameState(true));

        int[] pillars = new int[6];
        int[] texts = new int[6];
        // Ticks add up to 0.9, 1.5, 2.1, 3.1 and 4.1 s, and each step is painted once.
        float[] steps = {0, 0.9F, 0.6F, 0.6F, 1.0F, 1.0F};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] > 0) {
                canvas.update(steps[i]);
            }
            Recorder g = new Recorder();
            canvas.currentState.paint(g);
            pillars[i] = g.pillars;
            texts[i] = g.texts;
        }
        // One pillar after 0.9 s, three after 1.5 s and five after 2.1 s.
        assertEquals(0, pillars[0]);
        assertEquals(1, pillars[1]);
        assertEquals(3, pillars[2]);
        assertEquals(5, pillars[3]);
        assertTrue("points after 3 s, the jump number after 4 s", texts[3] < texts[4] && texts[4] < texts[5]);

        canvas.keyPressed(SOFT_LEFT);
        assertTrue(canvas.currentState instanceof JumpGameState);
        assertEquals(1, RaceMath.jumperIndex);
        // After the second jumper's results, NEXT leads to the round's table.
        canvas.setState(new JumpResultsGameState(true));
        canvas.keyPressed(SOFT_LEFT);
        assertTrue("all jumped: the round's table", canvas.currentState instanceof RoundResultsState);
    }

    private static void type(GameCanvas canvas, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            // Characters go in as key codes, as a phone's number keys send them.
            canvas.keyPressed(keys.charAt(i));
            canvas.keyReleased(keys.charAt(i));
        }
    }

    @Test
    public void cheatCodesTypedInAGameToggleTheirFlags() {
        GameCanvas canvas = quietGame(0);
        boolean fps = GameCanvas.showFps;
        type(canvas, "999#");
        assertEquals(!fps, GameCanvas.showFps);
        // The star restarts the code, so 999# after it still toggles back.
        type(canvas, "99*999#");
        assertEquals("* starts the code again", fps, GameCanvas.showFps);

        boolean[] levels = (boolean[]) Unlocks.unlockedLevels.clone();
        boolean[] extras = (boolean[]) Unlocks.unlockedExtras.clone();
        type(canvas, "888#");
        for (int i = 0; i < levels.length; i++) {
            assertTrue(Unlocks.unlockedLevels[i]);
        }
        for (int i = 0; i < extras.length; i++) {
            assertTrue(Unlocks.unlockedExtras[i]);
        }
        // Puts back the unlocks as they were, so later tests see the same state.
        System.arraycopy(levels, 0, Unlocks.unlockedLevels, 0, levels.length);
        System.arraycopy(extras, 0, Unlocks.unlockedExtras, 0, extras.length);
    }

    /** Counts what a state paints: the judges' pillars and the texts. */
    private static final class Recorder extends Graphics {
        /**
         * Counts calls to drawImage with either pillar image.
         */
        int pillars;
        int texts;

        public void drawImage(Image img, int x, int y, int anchor) {
            if (img == Images.pillar || img == Images.pillarAlt) {
                pillars++;
            }
        }

        /**
         * Counts every drawString call, whatever the text.
         */
        public void drawString(String s, int x, int y, int anchor) {
            texts++;
        }

        /**
         * The other drawing calls do nothing, so a state can paint without a screen.
         */
        public void drawRegion(Image src, int xs, int ys, int w, int h, int t, int x, int y, int a) {
        }

        public void setClip(int x, int y, int w, int h) {
        }

        public void setColor(int rgb) {
        }

        public void setFont(Font font) {
        }

        public void fillRect(int x, int y, int w, int h) {
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
        }

        public void translate(int x, int y) {
        }
    }
}

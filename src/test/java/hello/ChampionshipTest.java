/*
 * Checks the championship: a saved one continued from the menu and a new one replacing it after a
 * yes, round tables and standings built by RaceData, and the step from the last round's results to
 * the next hill, the save, unlocks and game over. The menu test runs first and leaves the game in
 * a championship; later tests set up their own RaceData or quiet canvas but share the game's
 * static state. closeHill turns a hill's points into cup totals that the standings and saves carry
 * on.
 */
package hello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The first test plays from the menu; the others drive a canvas the phone does not show. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChampionshipTest extends GameTest {

    @BeforeClass
    public static void start() throws Exception {
        startToMenu();
    }

    @Test
    public void aSavedChampionshipContinuesFromTheMenuAndANewOneAsksBeforeDroppingIt() throws Exception {
        // Saves hill 2 with difficulty 2 and these totals, then sets the difficulty to 0 so that a
        // restored 2 can only come from the save.
        RaceMath.startGame(new int[] {-1, 0, 1}, new int[] {10, 100, 50});
        ChampionshipMenu.difficulty = 2;
        new SaveData().save(2);
        ChampionshipMenu.difficulty = 0;
        backToMenu();
        MainMenuState menu = (MainMenuState) screen();
        assertEquals("continue comes first", 6, menu.getItem(0).items.size());

        // Choosing continue restores hill, difficulty and totals from the save.
        press(FIRE);
        GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
        assertEquals("at the saved hill", 2, JumpGeometry.currentIndex);
        assertEquals(2, ChampionshipMenu.difficulty);
        assertArrayEquals(new int[] {10, 100, 50}, RaceMath.data.totals);
        assertTrue(game.currentState instanceof JumpGameState);

        backToMenu();
        // Play, then down to championship; with a save present it asks first.
        press(DOWN);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        assertTrue(screen() instanceof ResetConfirm);
        press(SOFT_RIGHT);
        assertTrue("no", screen() instanceof GameModeState);
        press(DOWN);
        // A fresh game mode list, so the same steps lead back to the question.
        press(FIRE);
        press(SOFT_LEFT);
        assertTrue("yes", screen() instanceof ChampionshipMenu);
        press(DOWN);
        // Difficulty 1, which starts a new championship and drops the save.
        press(FIRE);
        game = (GameCanvas) waitFor(GameCanvas.class);
        assertFalse(GameCanvas.hasSave());
        assertEquals(3, GameModeState.selectedMode);
        assertEquals(1, ChampionshipMenu.difficulty);
        assertEquals(0, JumpGeometry.currentIndex);
        assertEquals("the player and six computer jumpers", 7, RaceMath.data.jumpers.length);
        assertTrue(game.currentState instanceof JumpGameState);
    }

    private static int nameAt(Vector rows, int i) {
        Object row = rows.elementAt(i);
        // Round tables hold either row class; both carry the name index.
        return row instanceof PlayerRow ? ((PlayerRow) row).nameIndex : ((ResultRow) row).nameIndex;
    }

    @Test
    public void roundTablesAndStandingsGoByPointsAndAHillsEndGivesCupPoints() throws Exception {
        RaceData data = new RaceData(new int[] {-1, 0, 1, 2});
        // Points 100, 120, 90 and 110 for names -1, 0, 1 and 2 rank 0 (120), 2 (110), -1 (100).
        data.addResult(0, 0, 80, 100);
        data.addResult(0, 1, 90, 120);
        data.addResult(0, 2, 70, 90);
        data.addResult(0, 3, 85, 110);
        Vector round = ((ResultSection) data.table.sections.elementAt(0)).rows;
        assertEquals(0, nameAt(round, 0));
        assertEquals(2, nameAt(round, 1));
        assertEquals(-1, nameAt(round, 2));
        data.addResult(1, 0, 95, 40);
        data.addResult(1, 1, 60, 10);
        Vector second = ((ResultSection) data.table.sections.elementAt(1)).rows;
        // Points add over the rounds: 100 plus 40 gives 140, ahead of name 0's 120 plus 10.
        assertEquals("points add up over the rounds", 140, ((PlayerRow) second.elementAt(0)).points, 0);
        assertEquals(-1, nameAt(second, 0));

        data.table.stage = 1;
        ResultsScreen table = new ResultsScreen(data);
        // Stage 1 shows the second round; its rows start with the place and end with the name in
        // the game font's display form.
        assertTrue(row(table, 0).startsWith("1."));
        assertTrue(row(table, 1).endsWith(Midlet.gameFont.toDisplay(RaceData.playerNames[0])));

        // A removed jumper gets no cup points.
        data.removed[2] = true;
        assertEquals("the player won the hill", 0, data.closeHill());
        // Cup points by place: 100 for name -1 (140), 80 for name 0 (130), 60 for name 2 (110), 0
        // for the removed name 1.
        assertArrayEquals(new int[] {100, 80, 0, 60}, data.totals);
        assertEquals(-1, nameAt(data.standings.rows, 0));
        assertEquals(0, nameAt(data.standings.rows, 1));
        assertEquals(2, nameAt(data.standings.rows, 2));
        // Closing the hill sets the points back to 0.
        assertEquals(0, data.points[0], 0);
        ChampionshipResultsScreen standings = new ChampionshipResultsScreen(data, 0, 0);
        assertTrue(row(standings, 2).endsWith(Midlet.gameFont.toDisplay(RaceData.playerNames[2])));
    }

    @Test
    public void afterTheFinalRoundTheStandingsShowTheNextHillIsSavedAndAWinUnlocksAHill() throws Exception {
        GameCanvas canvas = quietGame(0);
        GameModeState.selectedMode = 3;
        RaceMath.startGame(new int[] {-1, 0}, null);
        RaceMath.data.addResult(2, 0, 70, 150);
        RaceMath.data.addResult(2, 1, 60, 100);
        RoundResultsState results = new RoundResultsState(2);
        canvas.setState(results);
        // The first NEXT on the final round closes the hill: 150 against 100 gives totals {100,
        // 80}, and the screen stays to show the standings.
        canvas.keyPressed(SOFT_LEFT);
        assertArrayEquals("standings first", new int[] {100, 80}, RaceMath.data.totals);
        assertTrue(canvas.currentState == results);
        // The second NEXT starts hill 1 and saves the championship.
        canvas.keyPressed(SOFT_LEFT);
        assertTrue(canvas.currentState instanceof JumpGameState);
        assertEquals(1, JumpGeometry.currentIndex);
        assertTrue(GameCanvas.hasSave());
        SaveData saved = new SaveData();
        saved.load();
        assertEquals(1, saved.profile.progress.currentLevel);
        assertArrayEquals(new int[] {100, 80}, saved.profile.totals);
        // apply writes the loaded totals into the running race data.
        saved.profile.totals[1] = 700;
        saved.profile.apply();
        assertEquals(700, RaceMath.data.totals[1]);

        JumpGeometry.currentIndex = 2;
        RaceMath.data.addResult(2, 1, 60, 100);
        results = new RoundResultsState(2);
        canvas.setState(results);
        canvas.keyPressed(SOFT_LEFT);
        boolean[] levels = (boolean[]) Unlocks.unlockedLevels.clone();
        // Locks hill 1 again before the game ends, so the assertion after the computer's win shows
        // it stayed locked.
        levels[1] = false;
        System.arraycopy(levels, 0, Unlocks.unlockedLevels, 0, levels.length);
        canvas.keyPressed(SOFT_LEFT);
        assertTrue("the computer won the last hill", canvas.currentState instanceof GameOverState);
        assertFalse(Unlocks.unlockedLevels[1]);
        // A game over with 0 unlocks the next hill.
        canvas.setState(new GameOverState(0));
        assertTrue("a win opens the next hill", Unlocks.unlockedLevels[1]);

        Unlocks.save();
        Unlocks.unlockedLevels[1] = false;
        // Unlocks survive a save and load.
        Unlocks.load();
        assertTrue(Unlocks.unlockedLevels[1]);
        canvas.keyReleased(SOFT_LEFT);
        // Releasing NEXT and one update leave the game over for the menu.
        canvas.update(0.1F);
        assertFalse("the game over drops the save", GameCanvas.hasSave());
        waitUntil("menu shown", 5000, () -> current() == Images.getMenu() && current().isShown());
    }
}

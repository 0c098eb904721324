/*
 * Checks the pause screen of a running game: resuming, opening options and aborting by keys, and,
 * on a canvas that is not shown, that blocked input freezes the game and a platform pause and
 * resume comes back paused. By name order the blocked-game test runs first, so it ends by waiting
 * for the main menu that the other test starts from.
 */
package hello;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The first test plays from the menu; the other drives a canvas the phone does not show. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest extends GameTest {

    @BeforeClass
    public static void start() throws Exception {
        startToMenu();
    }

    @Test
    public void aPausedGameResumesOpensOptionsAndAbortsToAWorkingMenu() throws Exception {
        // From the main menu three FIREs lead into a game.
        press(FIRE);
        press(FIRE);
        press(FIRE);
        GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);

        // The right soft key pauses: input is blocked and the pause screen is shown.
        press(SOFT_RIGHT);
        assertTrue(game.isInputBlocked());
        assertTrue(screen() instanceof GameStartState);
        // DOWN then UP leaves the cursor on the first row, which resumes.
        press(DOWN);
        press(UP);
        press(SOFT_LEFT);
        assertFalse(game.isInputBlocked());
        assertNull(screen());
        assertFalse("keys used on the pause screen are not left held", Midlet.isDownHeld());

        press(SOFT_RIGHT);
        press(DOWN);
        press(FIRE);
        assertTrue(screen() instanceof OptionsMenu);
        press(SOFT_RIGHT);
        assertTrue("back to the pause while the game runs", screen() instanceof GameStartState);
        assertTrue(Midlet.getInstance().isRunning());

        // The third row asks to abort; the right soft key says no and returns to the pause screen,
        // whose cursor is back at the top.
        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertTrue(screen() instanceof AbortGameScreen);
        press(SOFT_RIGHT);
        assertTrue("no", screen() instanceof GameStartState);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        press(SOFT_LEFT);
        waitUntil("menu shown", 5000, () -> current() == Images.getMenu() && current().isShown());
        assertFalse(Midlet.getInstance().isRunning());
        assertTrue(screen() instanceof MainMenuState);
        press(FIRE);
        assertTrue("the menu works", screen() instanceof GameModeState);
    }

    @Test
    public void aBlockedGameStandsStillAndThePlatformsResumeComesBackPaused() throws Exception {
        GameCanvas canvas = quietGame(0);
        GameModeState.selectedMode = 3;
        RaceMath.newGame(6);
        canvas.setState(new JumpGameState());
        canvas.update(0.1F);
        MessageQueue jumper = canvas.gameLogic.getJumper();
        float x = jumper.x;
        canvas.blockInput();
        // While blocked, update reports false and the jumper keeps its x; once unblocked, it moves
        // forward.
        assertFalse(canvas.update(0.5F));
        assertTrue(x == jumper.x);
        canvas.unblockInput();
        assertTrue(canvas.update(0.5F));
        assertTrue(x < jumper.x);

        // pauseApp then startApp act as the platform pausing and resuming the app; the game must
        // come back blocked on its pause screen.
        Midlet.getInstance().startGameLoop();
        Midlet.getInstance().pauseApp();
        Midlet.getInstance().startApp();
        assertTrue(canvas.isInputBlocked());
        assertTrue(screen() instanceof GameStartState);

        // A save in slot 1 is dropped when the abort is confirmed.
        new SaveData().save(1);
        new AbortGameScreen().onLeftSoftKey();
        assertFalse("aborting a championship drops its save", GameCanvas.hasSave());
        waitUntil("menu shown", 5000, () -> current() == Images.getMenu() && current().isShown());
    }
}

/*
 * Checks a first start in German through every main menu row, then that exiting saves the
 * configuration, so a second load skips the language choice.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void firstStartChoosesGermanAndTheMenuOpensEachScreenThenExitSaves() throws Exception {
        startToMenu();
        assertTrue(Midlet.firstRun);
        assertEquals(1, OptionsMenu.languageIndex);
        assertFalse(OptionsMenu.musicOn);
        MainMenuState menu = (MainMenuState) screen();
        assertEquals("Spielen", row(menu, 0));

        Class[] opens = {GameModeState.class, OptionsMenu.class, RecordsMenu.class, ReplaysMenu.class};
        for (int i = 0; i < opens.length; i++) {
            // The cursor is back on the first row after each return, so i DOWNs reach row i; even
            // rows are opened by FIRE, odd rows by the left soft key.
            for (int down = 0; down < i; down++) {
                press(DOWN);
            }
            press(i % 2 == 0 ? FIRE : SOFT_LEFT);
            assertTrue(opens[i].getName(), opens[i].isInstance(screen()));
            press(SOFT_RIGHT);
            assertTrue(screen() instanceof MainMenuState);
        }

        // The fifth row exits the app.
        for (int down = 0; down < 4; down++) {
            press(DOWN);
        }
        press(FIRE);
        assertNull(Midlet.getInstance());
        OptionsMenu.languageIndex = -1;
        OptionsMenu.loadConfiguration();
        assertEquals("a second start skips the language choice", 1, OptionsMenu.languageIndex);
    }
}

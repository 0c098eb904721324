/*
 * Drives the options screen by key presses on a phone with an accelerometer, then checks that the
 * option fields survive a save and load of the configuration store. Both tests work on static
 * fields of OptionsMenu, SensorSettings and GameCanvas, so what one test leaves is what the next
 * one sees.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sensor.Accelerometer;

/** The phone of this class has an accelerometer, so the options have a sensor row. */
public class OptionsTest extends GameTest {

    @BeforeClass
    public static void start() throws Exception {
        // Set before startToMenu so the property is already there when the game starts.
        System.setProperty("microedition.sensor.version", "1.0");
        startToMenu();
    }

    @Test
    public void theOptionsToggleSetAndStepTheirRowsAndTheSensorTakesItsZeroOnYes() throws Exception {
        // The second row of the main menu opens the options.
        press(DOWN);
        press(FIRE);
        OptionsMenu options = (OptionsMenu) screen();
        assertEquals(5, options.getItem(0).items.size());

        boolean gfx = OptionsMenu.gfxOn;
        press(DOWN);
        press(FIRE);
        assertEquals(!gfx, OptionsMenu.gfxOn);
        // The left soft key flips the graphics row back, just as FIRE flipped it.
        press(SOFT_LEFT);
        assertEquals(gfx, OptionsMenu.gfxOn);
        press(LEFT);
        press(LEFT);
        assertFalse("left sets off, it does not toggle", OptionsMenu.gfxOn);
        press(RIGHT);
        press(RIGHT);
        assertTrue(OptionsMenu.gfxOn);

        // Row 3 is the sensor row; the reading is set before the prompt opens so that a yes can
        // take it as the tilt zero.
        press(DOWN);
        press(DOWN);
        Accelerometer.setReading(1.5, -2.0, 9.8);
        press(FIRE);
        assertTrue(screen() instanceof SensorPrompt);
        press(SOFT_RIGHT);
        assertFalse(SensorSettings.enabled);
        assertTrue(screen() instanceof OptionsMenu);
        // Back from the prompt the cursor is on the first row again, so three DOWNs reach the
        // sensor row anew.
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        press(SOFT_LEFT);
        assertTrue(SensorSettings.enabled);
        waitUntil("the reading reaches the game", 3000, () -> GameCanvas.accelX == 1.5F && GameCanvas.accelY == -2.0F);
        press(DOWN);
        press(DOWN);
        press(DOWN);
        // LEFT turns the sensor off with no prompt; RIGHT then opens the prompt again, and its yes
        // stores the current reading 1.5, -2.0 as the zero.
        press(LEFT);
        assertFalse(SensorSettings.enabled);
        press(RIGHT);
        press(SOFT_LEFT);
        assertTrue(SensorSettings.enabled);
        assertEquals("tilt zero for the flight", 1.5F, GameCanvas.accelZeroX, 0);
        assertEquals("tilt zero for the in-run", -2.0F, GameCanvas.accelZeroY, 0);

        options = (OptionsMenu) screen();
        for (int i = 0; i < 4; i++) {
            press(DOWN);
        }
        // Row text in language 1, kept to show that RIGHT changes the words on the row.
        String german = row(options, 4);
        press(RIGHT);
        assertEquals(2, OptionsMenu.languageIndex);
        assertNotEquals(german, row((OptionsMenu) screen(), 4));
        press(RIGHT);
        press(RIGHT);
        assertEquals(4, OptionsMenu.languageIndex);
        press(RIGHT);
        assertEquals("after the last language the first", 0, OptionsMenu.languageIndex);
        press(LEFT);
        assertEquals("before the first language the last", 4, OptionsMenu.languageIndex);
        // FIRE steps forward like RIGHT: from 4 it wraps to 0, so there are five languages, 0 to
        // 4.
        press(FIRE);
        assertEquals(0, OptionsMenu.languageIndex);

        press(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenuState);
    }

    @Test
    public void optionsAreKeptInTheConfigurationStoreAndAFirstRunTakesTheAppProperties() throws Exception {
        OptionsMenu.languageIndex = 3;
        OptionsMenu.musicOn = false;
        OptionsMenu.easyMode = false;
        OptionsMenu.gfxOn = true;
        // A second save over the existing store must still load back these values.
        OptionsMenu.saveConfiguration();
        OptionsMenu.saveConfiguration();
        OptionsMenu.languageIndex = 0;
        OptionsMenu.easyMode = true;
        OptionsMenu.gfxOn = false;
        OptionsMenu.loadConfiguration();
        assertEquals(3, OptionsMenu.languageIndex);
        assertFalse(OptionsMenu.musicOn);
        assertFalse(OptionsMenu.easyMode);
        assertTrue(OptionsMenu.gfxOn);

        // With the store gone, loading falls back to the application properties, where no language
        // is chosen yet (-1).
        RecordStore.deleteRecordStore("Configuration");
        OptionsMenu.loadConfiguration();
        assertEquals("from the JAD", -1, OptionsMenu.languageIndex);
        assertTrue(OptionsMenu.musicOn);
        assertTrue(OptionsMenu.easyMode);
        assertFalse(OptionsMenu.gfxOn);
        assertEquals("http://localhost:8080/", OptionsMenu.netResultsUrl);
        // The field is static, so a chosen language is left behind instead of -1.
        OptionsMenu.languageIndex = 1;
    }
}

package hello;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the game once per test class in MicroEmulator headless (record stores in memory) and
 * presses keys on whatever the phone shows, as a player would.
 */
public abstract class GameTest {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    protected static void startGame() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--logCallLocation", "false", "hello.Midlet"});
        waitFor(IntroScreen.class);
    }

    protected static Displayable current() {
        return Display.getDisplay(Midlet.getInstance()).getCurrent();
    }

    /** Waits until the phone shows a screen of the class. */
    protected static Displayable waitFor(Class type) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (Midlet.getInstance() != null) {
                Displayable d = current();
                if (type.isInstance(d) && d.isShown()) {
                    return d;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not shown: " + type.getName() + ", shown: " + current());
    }

    /** Presses and releases a key on the shown screen. */
    protected static void press(int keyCode) {
        Displayable d = current();
        if (d instanceof GameCanvas) {
            ((GameCanvas) d).keyPressed(keyCode);
            ((GameCanvas) d).keyReleased(keyCode);
        } else {
            ((SplashScreen) d).keyPressed(keyCode);
            ((SplashScreen) d).keyReleased(keyCode);
        }
    }

    protected static Widget screen() {
        return Midlet.getInstance().getScreenManager().current();
    }

    /** From the intro past the language list (German) and the sound question (no) to the menu. */
    protected static void startToMenu() throws Exception {
        startGame();
        press(FIRE);
        waitFor(LanguageState.class);
        press(DOWN);
        press(FIRE);
        waitFor(SoundPrompt.class);
        press(SOFT_RIGHT);
        for (int i = 0; i < 400 && !(screen() instanceof MainMenuState && current() == Images.getMenu()); i++) {
            Thread.sleep(25);
        }
        waitFor(SplashScreen.class);
    }

    /** The text of a row of a list screen. */
    protected static String row(ListMenu menu, int index) throws Exception {
        TextItem item = (TextItem) menu.getItem(0).items.elementAt(index);
        java.lang.reflect.Field f = TextItem.class.getDeclaredField("text");
        f.setAccessible(true);
        return (String) f.get(item);
    }
}

package hello;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

import org.microemu.app.Headless;

/**
 * Starts the game once per test class in MicroEmulator headless (record stores in memory) and
 * presses keys on whatever the phone shows, as a player would.
 */
public abstract class GameTest {

    /**
     * The codes the canvas gets for these keys.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    protected static Displayable current() {
        return Display.getDisplay(Midlet.getInstance()).getCurrent();
    }

    /** Waits until the phone shows a screen of the class. */
    protected static Displayable waitFor(Class type) throws Exception {
        // At most 200 × 25 ms = 5 s.
        for (int i = 0; i < 200; i++) {
            // Null until Headless has started the MIDlet.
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

    /**
     * Presses and releases a key on the shown screen on MicroEmulator's event thread, as the phone
     * delivers keys (a repaint from another thread can race its paint queue), and returns once both
     * have run.
     */
    protected static void press(final int keyCode) {
        FutureTask<Object> key = new FutureTask<>(() -> {
            Displayable d = current();
            // Every other screen is taken to be a SplashScreen; anything else fails with a
            // ClassCastException.
            if (d instanceof GameCanvas) {
                ((GameCanvas) d).keyPressed(keyCode);
                ((GameCanvas) d).keyReleased(keyCode);
            } else {
                ((SplashScreen) d).keyPressed(keyCode);
                ((SplashScreen) d).keyReleased(keyCode);
            }
            return null;
        });
        Display.getDisplay(Midlet.getInstance()).callSerially(key);
        try {
            // Waits up to 10 s for the event thread to run the key.
            key.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // The key code throws nothing checked, so the cause is a RuntimeException or an Error;
            // rethrowing it as is lets a failing assert inside surface unchanged.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw (Error) e.getCause();
        } catch (Exception e) {
            throw new AssertionError("key " + keyCode + " not delivered", e);
        }
    }

    protected static Widget screen() {
        return Midlet.getInstance().getScreenManager().current();
    }

    /** From the intro past the language list (German) and the sound question (no) to the menu. */
    protected static void startToMenu() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--logCallLocation", "false", "hello.Midlet"});
        waitFor(IntroScreen.class);
        press(FIRE);
        waitFor(LanguageState.class);
        // The second language in the list.
        press(DOWN);
        press(FIRE);
        waitFor(SoundPrompt.class);
        press(SOFT_RIGHT);
        // Up to 400 × 25 ms = 10 s for the menu widget on the menu canvas; waitFor then fails if
        // the SplashScreen never shows.
        for (int i = 0; i < 400 && !(screen() instanceof MainMenuState && current() == Images.getMenu()); i++) {
            Thread.sleep(25);
        }
        waitFor(SplashScreen.class);
    }

    /** The text of a row of a list screen. */
    protected static String row(ListMenu menu, int index) throws Exception {
        TextItem item = (TextItem) menu.getItem(0).items.elementAt(index);
        // text is private in TextItem.
        java.lang.reflect.Field f = TextItem.class.getDeclaredField("text");
        f.setAccessible(true);
        return (String) f.get(item);
    }

    /** Waits up to the given milliseconds until the condition holds. */
    protected static void waitUntil(String what, long millis, java.util.function.BooleanSupplier condition) throws Exception {
        // Polls every 10 ms; the deadline only counts after the condition has failed again.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Back to the main menu as the game returns there, and waits until it shows. */
    protected static void backToMenu() throws Exception {
        Midlet.getInstance().returnToMenu();
        waitUntil("menu shown", 5000, () -> current() == Images.getMenu() && current().isShown());
    }

    /**
     * A canvas on the hill that the phone does not show, so the game loop leaves it alone and the
     * test drives update itself; no menu widget takes its keys.
     */
    protected static GameCanvas quietGame(int hill) {
        // No widget on screen, so none takes the canvas's keys.
        Midlet.getInstance().getScreenManager().setScreen((Widget) null);
        GameCanvas canvas = new GameCanvas(hill);
        // The game code reaches the canvas through Midlet.gameState.
        Midlet.gameState = canvas;
        buildHill();
        return canvas;
    }

    /**
     * The 3D files are blank, so this puts a hill into the loaded level: an in-run falling one unit
     * a unit from (0, 0) with its take-off line at x = 5, and a landing slope 6 units below it.
     */
    protected static void buildHill() {
        // Both slopes fall one unit a unit: the ramp from (-10, 10) to (60, -60), the landing from
        // (-10, 4) to (300, -306), 6 lower. The take-off (5, -5) lies on the ramp.
        JumpGeometry.rampGroup = slope(-10, 10, 60, -60);
        JumpGeometry.landingGroup = slope(-10, 4, 300, -306);
        JumpGeometry.rampPosition[0] = 0;
        JumpGeometry.rampPosition[1] = 0;
        JumpGeometry.rampPosition[2] = 0;
        JumpGeometry.takeoffLine[0] = 5;
        JumpGeometry.takeoffLine[1] = -5;
        JumpGeometry.jumpState.takeoffX = 5;
        JumpGeometry.jumpState.takeoffY = -5;
        JumpGeometry.jumpState.height = 0;
    }

    private static Group slope(int x0, int y0, int x1, int y1) {
        // Four vertices of three 2-byte components, making a strip from z = -5 to 5 along the
        // line.
        VertexArray positions = new VertexArray(4, 3, 2);
        positions.set(0, 4, new short[] {(short) x0, (short) y0, -5, (short) x0, (short) y0, 5, (short) x1, (short) y1, -5, (short) x1, (short) y1, 5});
        VertexBuffer vertices = new VertexBuffer();
        // Scale 1 and no bias, so the shorts are the coordinates.
        vertices.setPositions(positions, 1.0F, null);
        Group group = new Group();
        // One strip of four vertices gives the two triangles of the quad.
        group.addChild(new Mesh(vertices, new TriangleStripArray(0, new int[] {4}), new Appearance()));
        return group;
    }

    /** Ticks the canvas in 0.1 s steps until the condition holds (at most 400 ticks). */
    protected static void tickUntil(GameCanvas canvas, java.util.function.BooleanSupplier condition) {
        // At most 400 ticks, 40 s of game time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            canvas.update(0.1F);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the game never got there");
        }
    }
}

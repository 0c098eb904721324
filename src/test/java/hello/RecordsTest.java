/*
 * Runs the records screens against a results HTTP server on the loopback address: an empty nick is
 * refused, a nick with results is sent and then listed worldwide, and once the server stops both
 * screens show the error text. Private fields of the nick screen are read by reflection to fire
 * its OK command and to wait for it to finish.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import resultsserver.ResultsServer;

public class RecordsTest extends GameTest {

    /**
     * Reads a private field, looking in each superclass in turn; a name found in no class ends in
     * a NullPointerException once the search passes Object.
     */
    private static Object field(Object o, String name) throws Exception {
        Class c = o.getClass();
        while (true) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    /** Back to the records menu, then synchronise with the nick; returns the screen's message. */
    private static String synchronise(String nick) throws Exception {
        press(SOFT_RIGHT);
        assertTrue(screen() instanceof RecordsMenu);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        NickInputState state = (NickInputState) screen();
        TextBox box = (TextBox) waitFor(TextBox.class);
        box.setString(nick);
        state.commandAction((Command) field(state, "ok"), box);
        // Polls every 25 ms, at most 200 times (about 5 s), for state 2, which the test treats as
        // done.
        for (int i = 0; i < 200 && ((Integer) field(state, "state")).intValue() != 2; i++) {
            Thread.sleep(25);
        }
        Thread.sleep(100);
        return (String) field(state, "message");
    }

    /** Back to the records menu, then worldwide, once the table (or the error) has arrived. */
    private static WorldRecords worldwide() throws Exception {
        press(SOFT_RIGHT);
        assertTrue(screen() instanceof RecordsMenu);
        press(DOWN);
        press(FIRE);
        WorldRecords records = (WorldRecords) screen();
        // Waits the same way until the first row is no longer the loading text; after about 5 s
        // the screen is returned as it is.
        for (int i = 0; i < 200 && row(records, 0).equals(text("RECORDS_LOADING")); i++) {
            Thread.sleep(25);
        }
        return records;
    }

    /**
     * Texts are looked up in the current language, so the assertions hold whatever language is
     * set.
     */
    private static String text(String key) {
        return Midlet.gameTexts.getString(OptionsMenu.languageIndex, key);
    }

    @Test
    public void synchronisedResultsAreListedWorldwideAndAnUnreachableServerSaysSo() throws Exception {
        startToMenu();
        // Port 0 lets the system choose a free port; the results URL is built from the port it
        // chose.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new ResultsServer());
        server.start();
        OptionsMenu.netResultsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // Results on two hills, so the worldwide list for Ann has two rows.
        Unlocks.bestResults[0] = 97.5F;
        Unlocks.bestResults[2] = 120.0F;
        // The third row of the main menu is records, and the third row of records is the nick
        // screen.
        press(DOWN);
        press(DOWN);
        press(FIRE);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        NickInputState state = (NickInputState) screen();
        TextBox box = (TextBox) waitFor(TextBox.class);
        state.commandAction((Command) field(state, "ok"), box);
        assertEquals("an empty nick is refused", text("RECORDS_NICK_EMPTY"), ((Alert) waitFor(Alert.class)).getString());
        assertEquals("nothing is sent", 0, ((Integer) field(state, "state")).intValue());
        box.setString("Ann");
        state.commandAction((Command) field(state, "ok"), box);
        for (int i = 0; i < 200 && ((Integer) field(state, "state")).intValue() != 2; i++) {
            Thread.sleep(25);
        }
        Thread.sleep(100);
        assertEquals(text("RECORDS_SENT"), field(state, "message"));

        assertEquals("Ann's two hills", 2, worldwide().getItem(0).items.size());

        server.stop(0);
        assertEquals(text("RECORDS_ERROR"), row(worldwide(), 0));
        assertEquals(text("RECORDS_ERROR"), synchronise("Cid"));
    }
}

/*
 * Plays multiplayer Bluetooth games in BlueCove's in-process emulator, with the game as host or as
 * client and Peer objects as the other phones. start points the emulator at a properties file,
 * starts the in-process server, makes the test thread's stack the default and then brings the game
 * to its menu, in that order. Each test drives the game through GameTest's key presses while
 * Peers, each on its own emulator stack, connect over btspp, keep every record they read and
 * answer a level start. Because both sides run on their own threads, assertions poll the Peers'
 * lists and the game's static race state with waitUntil.
 */
package hello;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import javax.bluetooth.*;
import javax.bluetooth.UUID;
import javax.microedition.io.*;
import javax.microedition.m3g.Group;

import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * The Bluetooth game in BlueCove's in-process emulator. The game is the phone of the test thread,
 * whose stack its own threads share; every other phone is test code on a stack of its own.
 */
public class BluetoothTest extends GameTest {

    /**
     * One prototype per record class a Peer can read. The read loop takes the first whose getType
     * equals the incoming type byte and makes a new instance of its class, so each class needs a
     * public no-argument constructor.
     */
    static final Persistable[] TYPES = {new ByteMessage(), new PairListRecord(), new PositionMessage(), new LevelStartMessage(),
        new IntRecord(), new HighScores(), new EmptyMessage()};

    @BeforeClass
    public static void start() throws Exception {
        // The emulator finds its settings through the bluecove.emulator.properties property, so
        // the file has to exist and be named before the server starts.
        File config = File.createTempFile("emu", ".properties");
        config.deleteOnExit();
        try (FileWriter w = new FileWriter(config)) {
            // Short inquiries with no random delay keep a joining Peer's selectService tries
            // inside the tests' waits.
            w.write("deviceInquiryDuration=2\ndeviceInquiryRandomDelay=false\n");
        }
        System.setProperty("bluecove.emulator.properties", config.getPath());
        EmulatorTestsHelper.startInProcessServer();
        EmulatorTestsHelper.useThreadLocalEmulator();
        // Makes the test thread's stack the default, so that threads the game starts later use the
        // same one; startToMenu therefore has to come after this.
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        startToMenu();
    }

    @Test
    public void playersJoinAndLeaveTheListEveryRecordPassesThroughTheHostAndAPlayerWhoLeavesIsRemoved() throws Exception {
        openHost();
        Peer anna = new Peer("Anna");
        // Anna's first list record carries data {1}.
        assertArrayEquals(new byte[] {1}, ((PairListRecord) anna.first(34)).data);
        Peer carl = new Peer("Carl");
        waitUntil("Carl listed", 10000, () -> anna.all(34).length == 2);
        carl.close();
        // The count of list records Anna holds is what shows Carl's removal: the host sends her a
        // third list after he closes.
        waitUntil("Carl dropped before the hill", 5000, () -> anna.all(34).length == 3);
        Peer ben = new Peer("Ben");
        waitUntil("Ben listed", 10000, () -> anna.all(34).length == 4);
        // Ben's first list record carries data {2}.
        assertArrayEquals(new byte[] {2}, ((PairListRecord) ben.first(34)).data);
        press(SOFT_LEFT);
        waitFor(GameCanvas.class);
        LevelStartMessage start = (LevelStartMessage) ben.first(66);
        // The level start names the host by its device's friendly name, then Anna and Ben; Carl,
        // who left before the hill, is missing.
        assertEquals(names(LocalDevice.getLocalDevice().getFriendlyName(), "Anna", "Ben"), start.names);
        assertEquals(0, start.levelIndex);

        IntRecord next = new IntRecord();
        next.value = 7;
        HighScores.distance = 98.5F;
        HighScores.round = 2;
        HighScores.marks[4] = 19;
        Persistable[] sent = {new PositionMessage(1.5F, 2, 3, -4, 0.25F), level(3, "x"), next, new HighScores()};
        for (Persistable record : sent) {
            // The bytes are taken before sending, and a Peer keeps each record written out again
            // after reading it, so a match means the record reached Ben through the host
            // unchanged.
            byte[] bytes = bytes(record);
            anna.send(record);
            waitUntil("Ben reads " + record.getType(), 5000, () -> ben.has(bytes));
        }
        anna.close();
        // Anna is the second name in the level start, so her removal marks index 1.
        waitUntil("Anna removed", 5000, () -> RaceMath.data.removed[1]);
        assertFalse("the host and the players who started stay", RaceMath.data.removed[0] || RaceMath.data.removed[2]);
        byte[] gone = bytes(new ByteMessage((byte) -3));
        // Ben has to receive a ByteMessage holding -3 after Anna's removal.
        waitUntil("Ben told", 5000, () -> ben.has(gone));
        ben.close();
    }

    @Test
    public void aLevelStartStartsTheClientsHillAndTheHostLeavingEndsIt() throws Exception {
        // With no name the Peer hosts the service and waits for the game to join.
        Peer host = new Peer(null);
        bluetoothMenu();
        press(FIRE);
        assertTrue(screen() instanceof BluetoothClientScreen);
        // The game, joining as a client, first sends a list whose first key is its own name; the
        // Peer reuses that name in the list and level start it sends back.
        String self = (String) ((PairListRecord) host.first(34)).keys.elementAt(0);
        host.send(new PairListRecord(names("Host", self), names("0", "0"), new byte[] {1}));
        host.send(level(1, "Host", self));
        GameCanvas canvas = (GameCanvas) waitFor(GameCanvas.class);
        assertTrue(canvas.currentState instanceof JumpGameState);
        assertEquals(1, JumpGeometry.currentIndex);
        // The host is numbered -2 and the local player -1, in the order of the level start's
        // names.
        assertArrayEquals(new int[] {-2, -1}, RaceMath.data.jumpers);
        assertEquals("Host", RaceData.nameFor(-2));
        // Waits until the client has sent a type 70 record before the host leaves.
        host.first(70);
        host.close();
        waitUntil("back at the menu", 5000, () -> screen() instanceof MainMenuState && !Midlet.hasEngine());
    }

    @Test
    public void theHostsNextMovesAllOnAndAPlayerWhoLeavesInTheirJumpIsDroppedAndSkipped() throws Exception {
        openHost();
        Peer anna = new Peer("Anna");
        anna.first(34);
        press(SOFT_LEFT);
        GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
        buildHill();
        waitUntil("the host landed", 20000, () -> game.currentState instanceof JumpResultsGameState);
        // Gives the hill a new, empty landing group before Anna's jump starts.
        JumpGeometry.landingGroup = new Group();
        press(SOFT_LEFT);
        assertTrue("on to Anna's jump, as the clients go on the host's NEXT", game.currentState instanceof JumpGameState);
        assertEquals(1, RaceMath.jumperIndex);
        // Waits until Anna has received a type 67 record in her jump.
        anna.first(67);

        anna.close();
        waitUntil("Anna dropped in her jump", 5000, () -> game.currentState instanceof JumpResultsGameState);
        press(SOFT_LEFT);
        assertEquals("round 1's table", 0, RaceMath.data.table.stage);
        // Round 1's table holds the host first.
        assertEquals(RaceMath.data.jumpers[0], ((PlayerRow) ((ResultSection) RaceMath.data.table.sections.elementAt(0)).rows.elementAt(0)).nameIndex);
        buildHill();
        press(SOFT_LEFT);
        waitUntil("the host landed in round 2", 20000, () -> game.currentState instanceof JumpResultsGameState);
        press(SOFT_LEFT);
        press(SOFT_LEFT);
        // After round 2, Anna gets no jump: the index is back at the host and the round count
        // moves to 3.
        assertEquals("Anna, last in the order, gets no jump", 0, RaceMath.jumperIndex);
        assertEquals(3, RaceMath.round);
    }

    /** From the main menu: Play, Bluetooth game. */
    static void bluetoothMenu() throws Exception {
        backToMenu();
        // Play, then three steps down to the Bluetooth game.
        for (int key : new int[] {FIRE, DOWN, DOWN, DOWN, FIRE}) {
            press(key);
        }
        assertTrue(screen() instanceof ModeMenu);
    }

    /** Host game, hill 1: the host waits for players. */
    static GameEngine openHost() throws Exception {
        bluetoothMenu();
        // One step down to hosting, then the hill choice.
        for (int key : new int[] {DOWN, FIRE, FIRE}) {
            press(key);
        }
        assertTrue(screen() instanceof HostScreen);
        return Midlet.getInstance().getEngine();
    }

    static Vector names(String... names) {
        // A Vector, as the record fields it fills are Vectors.
        return new Vector(Arrays.asList(names));
    }

    static LevelStartMessage level(int hill, String... players) {
        LevelStartMessage start = new LevelStartMessage();
        start.levelIndex = hill;
        start.autoOffset = -4;
        start.names = names(players);
        // Every player gets the score "12".
        start.scores = new Vector(Collections.nCopies(players.length, "12"));
        return start;
    }

    /**
     * The same serialisation a record uses on the link, so results can be compared byte for byte.
     */
    static byte[] bytes(Persistable record) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record.write(out);
        return out.toByteArray();
    }

    /** Another phone: joins the game's host under its name, or with no name hosts; keeps what it reads and answers a hill's start. */
    static final class Peer implements Runnable {
        final String name;
        /**
         * Vectors because the Peer's thread adds while the test thread reads; all and has copy
         * them before streaming.
         */
        final List<Persistable> got = new Vector<>();
        final List<byte[]> read = new Vector<>();
        /**
         * Volatile because run sets the link and streams on the Peer's thread, while send and
         * close use them on the test thread.
         */
        volatile StreamConnection link;
        volatile InputStream in;
        volatile OutputStream out;

        Peer(String name) throws Exception {
            this.name = name;
            // run connects on its own stack; before send or close, tests wait for a record from
            // the Peer, since the streams exist only once it has connected.
            EmulatorTestsHelper.runNewEmulatorStack(this);
        }

        public void run() {
            try {
                if (name == null) {
                    StreamConnectionNotifier service = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + GameEngine.SERVICE);
                    // Accepts one client, then closes the notifier so no other phone can join.
                    link = service.acceptAndOpen();
                    service.close();
                } else {
                    String url = null;
                    // selectService can return null before the search finds the game's service, so
                    // it is retried up to ten times.
                    for (int i = 0; url == null && i < 10; i++) {
                        url = LocalDevice.getLocalDevice().getDiscoveryAgent().selectService(new UUID(GameEngine.SERVICE, false), ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
                    }
                    link = (StreamConnection) Connector.open(url);
                }
                in = link.openInputStream();
                out = link.openOutputStream();
                if (name != null) {
                    // A joining Peer first announces itself with a one-entry list: its name, value
                    // "0" and no data.
                    send(new PairListRecord(names(name), names("0"), null));
                }
                // Each record starts with its type byte; -1 at the end of the stream ends the
                // loop, and a failure after close lands in the empty catch.
                for (int type; (type = in.read()) != -1;) {
                    Persistable record = null;
                    // If no prototype matches, the index runs past TYPES and the exception ends
                    // the read loop.
                    for (int i = 0; record == null; i++) {
                        record = TYPES[i].getType() == type ? TYPES[i].getClass().newInstance() : null;
                    }
                    record.read(in);
                    read.add(bytes(record));
                    got.add(record);
                    // Answers each level start (type 66, read as LevelStartMessage in the tests)
                    // with an EmptyMessage.
                    if (type == 66) {
                        send(new EmptyMessage());
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Synchronized so that a test's send and the reply on the Peer's thread cannot interleave
         * their bytes.
         */
        synchronized void send(Persistable record) throws IOException {
            out.write(bytes(record));
            out.flush();
        }

        Object[] all(int type) {
            // Works on a copy, so records arriving meanwhile cannot disturb the stream.
            return new ArrayList<>(got).stream().filter(r -> r.getType() == type).toArray();
        }

        boolean has(byte[] bytes) {
            return new ArrayList<>(read).stream().anyMatch(r -> Arrays.equals(r, bytes));
        }

        /**
         * Waits up to 10 s for the first record of the type and returns the earliest one.
         */
        Persistable first(int type) throws Exception {
            waitUntil("a record " + type, 10000, () -> all(type).length > 0);
            return (Persistable) all(type)[0];
        }

        void close() throws IOException {
            out.close();
            in.close();
            link.close();
        }
    }
}

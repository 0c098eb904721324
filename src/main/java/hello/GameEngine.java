package hello;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * The game's Bluetooth session (JSR-82). The host offers the game's service, takes in players
 * until the hill starts and passes every player's records on to the others; a client finds the
 * host, joins it and talks to it only. Player 0 is the host. A record on the wire is its type
 * byte and its body; the type picks the registered prototype that reads it.
 */
public final class GameEngine implements Runnable {

    /** The game's service. */
    public static final String SERVICE = "7B801165D7A711DB9705005056C00008";

    /**
     * A hex string, read as a long (128-bit) Bluetooth UUID.
     */
    private final String uuid;
    private final boolean host;
    private ClientListener listener;
    private GameCanvas canvas;
    private final Vector prototypes = new Vector();
    /** The players (Level, null once gone) and their connections (NetConnection or null), by index. */
    private final Vector players = new Vector();
    /**
     * Kept the same size as players, index for index; the host's own slot and a client's non-host
     * slots hold null.
     */
    private final Vector links = new Vector();
    /** This phone's player. */
    private int self = 0;
    private String name;
    private StreamConnectionNotifier notifier;
    private boolean closed = false;

    /**
     * Starts the session at once: the host offers the service, a client looks for a host.
     */
    public GameEngine(String uuid, boolean isHost) {
        this.uuid = uuid;
        host = isHost;
        // read() can only build types registered here.
        register(new ByteMessage());
        register(new PairListRecord());
        try {
            // The friendly name may fail or be empty; the localized player name stands in.
            name = LocalDevice.getLocalDevice().getFriendlyName();
        } catch (Exception e) {
        }
        if (name == null || name.length() == 0) {
            name = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_PLAYER");
        }
        if (host) {
            // The host is player 0 with no connection, keeping players and links aligned.
            players.addElement(new Level(name, "0"));
            links.addElement(null);
        }
        new Thread(this).start();
    }

    /** True on the host, which runs the game; false on a client. */
    public final boolean isHost() {
        return host;
    }

    /**
     * A host tells its listener the players at once and whenever they change.
     */
    public final void setListener(ClientListener listener) {
        this.listener = listener;
        if (host) {
            // Only the host knows the players at once; a client learns them from the host's list.
            listener.onLevels(getLevels());
        }
    }

    /**
     * read() makes new records with getClass().newInstance(), so each registered class needs a
     * public no-argument constructor. The first prototype of a type wins.
     */
    public final void register(Persistable prototype) {
        prototypes.addElement(prototype);
    }

    /**
     * From now on received records go to the canvas. The host takes no more players.
     */
    public final void loadLevels(Level[] levels, GameCanvas canvas) {
        this.canvas = canvas;
        if (host) {
            try {
                // Closing the notifier ends acceptAndOpen() in run(), so no one else joins.
                notifier.close();
            } catch (Exception e) {
            }
            // Players who joined after the list was taken are cut off; their readers then run
            // lost().
            for (int i = levels.length; i < links.size(); i++) {
                ((NetConnection) links.elementAt(i)).disconnect();
            }
        }
    }

    /**
     * The host sends to every client, a client to the host.
     */
    public final void sendMessage(Persistable message) {
        send(message, null);
    }

    public final Level getItem(int index) {
        return index >= 0 && index < players.size() ? (Level) players.elementAt(index) : null;
    }

    /**
     * Drops another player and closes its connection.
     */
    public final void unload(int index) {
        // The own player can't be dropped; dropping one twice does nothing.
        if (index == self || getItem(index) == null) {
            return;
        }
        NetConnection link = (NetConnection) links.elementAt(index);
        // The slots are nulled, not removed, so the other players keep their indices.
        players.setElementAt(null, index);
        links.setElementAt(null, index);
        if (link != null) {
            link.disconnect();
        }
    }

    /**
     * The competition's jumpers, one a player: this phone's player -1, the others -(index + 2).
     */
    public final int[] getJumpers() {
        int[] jumpers = new int[players.size()];
        for (int p = 0; p < jumpers.length; p++) {
            // E.g. on player 1, player 0 is -2 and player 3 is -5; -1 is only ever this phone.
            jumpers[p] = p == self ? -1 : -(p + 2);
        }
        return jumpers;
    }

    /** A client leaves. */
    public final void leave() {
        dispose();
    }

    /** Takes no more players. */
    public final void stop() {
        // closed also ends a client's search and makes lost() ignore the connections closing
        // afterwards.
        closed = true;
        try {
            if (notifier != null) {
                notifier.close();
            }
        } catch (IOException e) {
        }
    }

    /** Ends the session and closes every connection. */
    public final void dispose() {
        stop();
        for (int i = 0; i < links.size(); i++) {
            NetConnection link = (NetConnection) links.elementAt(i);
            if (link != null) {
                link.disconnect();
            }
        }
    }

    /**
     * The host takes in players; a client searches until it finds a host, joins and reads.
     */
    public final void run() {
        try {
            if (host) {
                // GIAC lets any searching phone find the host.
                LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
                notifier = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + uuid + ";name=SkiJump");
                // Each joiner gets its own reader. Closing the notifier makes acceptAndOpen()
                // throw, which ends the loop below.
                while (!closed) {
                    new Reader(new NetConnection(notifier.acceptAndOpen(), "", null)).start();
                }
                return;
            }
            DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
            String url = null;
            while (url == null && !closed) {
                try {
                    // null when no host is found; BluetoothStateException while an earlier search
                    // still runs.
                    url = agent.selectService(new UUID(uuid, false), ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
                } catch (BluetoothStateException e) {
                    // an earlier search still runs
                }
                if (url == null && !closed) {
                    // The listener hears 1 after each failed round; the search repeats once a
                    // second.
                    listener.onError(1);
                    Thread.sleep(1000);
                }
            }
            if (closed) {
                return;
            }
            NetConnection link = new NetConnection(url, "", name, "");
            // The host's link is index 0, as the host is player 0.
            links.addElement(link);
            // Checked again: leave() may have run while the connection opened, and dispose() only
            // closes links already listed.
            if (closed) {
                link.disconnect();
                return;
            }
            Vector names = new Vector();
            names.addElement(name);
            Vector scores = new Vector();
            scores.addElement("0");
            // The join request: a list of just this phone's name, score "0", no data.
            send(new PairListRecord(names, scores, null), null);
            read(link);
        } catch (Exception e) {
            // No error is reported once the session was ended or the hill runs.
            if (!closed && canvas == null && listener != null) {
                listener.onError(0);
            }
        }
    }

    /** Reads one connection of the host. */
    private final class Reader extends Thread {
        private final NetConnection link;

        Reader(NetConnection link) {
            this.link = link;
        }

        public final void run() {
            read(link);
        }
    }

    /**
     * Hands on each record that comes in, until the connection ends.
     */
    private final void read(NetConnection link) {
        try {
            int type;
            while ((type = link.readByte()) != -1) {
                Persistable message = null;
                for (int i = 0; i < prototypes.size() && message == null; i++) {
                    if (((Persistable) prototypes.elementAt(i)).getType() == type) {
                        message = (Persistable) prototypes.elementAt(i).getClass().newInstance();
                    }
                }
                // An unknown type ends reading, as its body can't be skipped.
                if (message == null) {
                    break;
                }
                message.read(link.getInput());
                receive(link, message);
            }
        } catch (Exception e) {
        }
        // End of stream, a read error or an unknown type all lead here.
        lost(link);
    }

    /**
     * A player list (34) is a joining player's name on the host (too late once the hill runs),
     * the players on a client with its own index as data. Other records the host passes on to
     * the other clients; both hand them to the canvas.
     */
    private final void receive(NetConnection link, Persistable message) {
        // -1 on the host for a connection that hasn't joined yet.
        int from = links.indexOf(link);
        if (message.getType() == 34) {
            PairListRecord list = (PairListRecord) message;
            if (host) {
                // Locked against lost() and getLevels() on other reader threads.
                synchronized (players) {
                    if (canvas != null) {
                        // Too late: the joiner is cut off, and lost() then finds it in no slot.
                        link.disconnect();
                    } else if (from == -1) {
                        // Only the first name counts; the score starts at "0".
                        players.addElement(new Level((String) list.keys.elementAt(0), "0"));
                        links.addElement(link);
                        sendPlayers();
                    }
                }
                return;
            }
            Level[] levels = new Level[list.keys.size()];
            // A client replaces its whole list with each one the host sends.
            players.removeAllElements();
            for (int i = 0; i < levels.length; i++) {
                levels[i] = new Level((String) list.keys.elementAt(i), (String) list.values.elementAt(i));
                players.addElement(levels[i]);
            }
            // Keeps the host's link at index 0 and pads with null so links match players.
            links.setSize(levels.length);
            self = list.data[0];
            if (canvas == null) {
                listener.onLevels(levels);
            } else {
                Midlet.getInstance().levels = levels;
                canvas.applySettings(list);
            }
            return;
        }
        if (host) {
            send(message, link);
        }
        // Records from a connection that hasn't joined are dropped.
        if (canvas != null && from != -1) {
            canvas.onMessage(from, message);
        }
    }

    /**
     * Before the hill the host drops a player who left from the list; later the other clients are
     * told with a ByteMessage and the canvas drops the player. A client that lost the host goes back.
     */
    private final void lost(NetConnection link) {
        link.disconnect();
        synchronized (players) {
            int i = links.indexOf(link);
            // closed: the session is ending on purpose. -1: a refused joiner, or a player already
            // gone.
            if (closed || i == -1) {
                return;
            }
            if (!host) {
                // The client stops; nothing more is reported from here on.
                closed = true;
                if (canvas == null) {
                    listener.onLevels(null);
                } else if (canvas.currentState == null) {
                    Midlet.getInstance().returnToMenu();
                } else {
                    // The canvas gets ByteMessage 32 as if from player 0, the host.
                    canvas.onMessage(0, new ByteMessage((byte) 32));
                }
            } else if (canvas == null) {
                // Before the hill the player is removed outright, shifting later indices;
                // sendPlayers() tells each client its new index.
                players.removeElementAt(i);
                links.removeElementAt(i);
                sendPlayers();
            } else {
                // During the hill the slot is nulled so indices stay, and the others get -(i + 2),
                // the player's number in getJumpers().
                unload(i);
                sendMessage(new ByteMessage((byte) -(i + 2)));
                canvas.deliverAll();
            }
        }
    }

    /**
     * The host sends each client the players, with the client's own index as the data.
     */
    private final void sendPlayers() {
        Level[] levels = getLevels();
        Vector names = new Vector();
        Vector scores = new Vector();
        for (int i = 0; i < levels.length; i++) {
            names.addElement(levels[i].name);
            scores.addElement(levels[i].score);
        }
        // From 1: player 0 is the host, with no connection.
        for (int i = 1; i < levels.length; i++) {
            // Each client gets its own record, with its index as one byte.
            write((NetConnection) links.elementAt(i), new PairListRecord(names, scores, new byte[] {(byte) i}));
        }
        if (listener != null) {
            listener.onLevels(levels);
        }
    }

    private final Level[] getLevels() {
        synchronized (players) {
            Level[] levels = new Level[players.size()];
            players.copyInto(levels);
            return levels;
        }
    }

    /**
     * Sends to every connection but one.
     */
    private final void send(Persistable message, NetConnection except) {
        Object[] all;
        // Copied under the lock, so the writes below run without it.
        synchronized (links) {
            all = new Object[links.size()];
            links.copyInto(all);
        }
        for (int i = 0; i < all.length; i++) {
            // null slots are the host's own and dropped players.
            if (all[i] != null && all[i] != except) {
                write((NetConnection) all[i], message);
            }
        }
    }

    /**
     * A record goes out in one write. A failed write closes the connection, and its reader then
     * finds the player gone.
     */
    private static final void write(NetConnection link, Persistable message) {
        if (link == null) {
            return;
        }
        try {
            // The whole record is buffered first; the output lock then keeps two threads' records
            // from mixing.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            message.write(bytes);
            synchronized (link.getOutput()) {
                link.getOutput().write(bytes.toByteArray());
                link.getOutput().flush();
            }
        } catch (Exception e) {
            link.disconnect();
        }
    }
}

package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * A championship's progress, kept in the "GameState" record store between hills: the next hill,
 * the difficulty, the jumpers and their championship points.
 */
public final class SaveData {

    public static final class Progress {
        public int currentLevel = 0;
    }

    public static final class Profile {
        public Progress progress = new Progress();
        public int difficulty = 1;
        public int[] jumpers = null;
        public int[] totals = null;

        /**
         * Makes the loaded championship the running one.
         */
        public final void apply() {
            ChampionshipMenu.difficulty = difficulty;
            RaceMath.startGame(jumpers, totals);
        }
    }

    public Profile profile = new Profile();

    public final void load() {
        try {
            // With false a missing store throws; the catch logs it, and fields not yet read keep
            // their values.
            RecordStore store = RecordStore.openRecordStore("GameState", false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();
            // Read order must match save: hill, difficulty, count, then pairs of jumper and total.
            profile.progress.currentLevel = in.readInt();
            profile.difficulty = in.readInt();
            int n = in.readInt();
            profile.jumpers = new int[n];
            profile.totals = new int[n];
            for (int i = 0; i < n; i++) {
                profile.jumpers[i] = in.readInt();
                profile.totals[i] = in.readInt();
            }
        } catch (Exception e) {
            Midlet.logMessage(1, "No saved game");
        }
    }

    /**
     * Keeps the running championship, to go on at the given hill.
     */
    public final void save(int nextLevel) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(nextLevel);
            out.writeInt(ChampionshipMenu.difficulty);
            // Jumpers and totals are written in pairs, so totals must be at least as long as
            // jumpers.
            out.writeInt(RaceMath.data.jumpers.length);
            for (int i = 0; i < RaceMath.data.jumpers.length; i++) {
                out.writeInt(RaceMath.data.jumpers[i]);
                out.writeInt(RaceMath.data.totals[i]);
            }
            writeRecord("GameState", bytes.toByteArray());
        } catch (Exception e) {
            Midlet.logMessage(1, "Saving the game failed");
        }
    }

    /**
     * Keeps the bytes as record 1 of the store.
     */
    public static final void writeRecord(String name, byte[] b) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        // The store only ever holds record 1: the first write adds it, later writes overwrite it.
        if (store.getNumRecords() != 0) {
            store.setRecord(1, b, 0, b.length);
        } else {
            store.addRecord(b, 0, b.length);
        }
        store.closeRecordStore();
    }

    /** A player who left the Bluetooth game jumps no more. */
    public final void removePlayer(int jumper) {
        // With no running game or an index out of range nothing happens.
        if (RaceMath.data != null && jumper >= 0 && jumper < RaceMath.data.removed.length) {
            RaceMath.data.removed[jumper] = true;
        }
    }

    /** True once every jumper of the round has jumped. */
    public final boolean isRoundComplete() {
        return RaceMath.isRoundComplete();
    }

    /**
     * True while another phone's player jumps: that phone sends and records its own jump, so this
     * one does neither.
     */
    public final boolean isRemoteJumper() {
        // A jumper value below -1 counts as remote; before the first jumper (index below 0) this
        // is false.
        return RaceMath.data != null && RaceMath.jumperIndex >= 0 && RaceMath.data.jumpers[RaceMath.jumperIndex] < -1;
    }
}

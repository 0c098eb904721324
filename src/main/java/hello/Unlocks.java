/*
 * Static flags for 18 hills and 3 extras, plus the best distance on each hill. They live in record
 * 1 of the "Unlocks" store as a flag and distance pair for each hill, followed by the extra flags;
 * load and save must keep that same order. An instance is a ListMenu of the distances, whose right
 * soft key returns to RecordsMenu.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The open hills and extras and the player's best distance on each hill, kept in the "Unlocks"
 * record store. As a screen it lists the best distances, one row a hill.
 */
public final class Unlocks extends ListMenu {

    public static boolean[] unlockedLevels = new boolean[18];
    public static boolean[] unlockedExtras = new boolean[3];
    public static float[] bestResults = new float[18];

    public Unlocks() {
        for (int i = 0; i < bestResults.length; i++) {
            // A distance of 0 or less shows as "-".
            String best = bestResults[i] > 0 ? Midlet.gameFont.toDisplay(bestResults[i] + " M") : "-";
            addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_HILL") + (i + 1) + ": " + best, Widget.colorSelected);
        }
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "RECORDS_LOCAL"));
        setTexts(null, Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
    }

    /** The first hill is always open. */
    public static final void init() {
        // load overwrites this flag when a record exists, so calling init after load keeps the
        // first hill open.
        unlockedLevels[0] = true;
    }

    /**
     * Opens the first closed hill, or when all are open, the first closed extra.
     */
    public static final void unlockNext() {
        // Each call opens one item; for example, with hills 0 to 4 open, hill 5 opens. Once all
        // hills and extras are open, nothing changes.
        for (int i = 0; i < unlockedLevels.length; i++) {
            if (!unlockedLevels[i]) {
                unlockedLevels[i] = true;
                return;
            }
        }
        for (int i = 0; i < unlockedExtras.length; i++) {
            if (!unlockedExtras[i]) {
                unlockedExtras[i] = true;
                return;
            }
        }
    }

    public static final void load() {
        try {
            // Opening with true creates the store if it is missing; getRecord(1) on an empty store
            // throws, and the catch keeps the current values.
            RecordStore store = RecordStore.openRecordStore("Unlocks", true);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();
            // A short record fails partway through, and the values already read stay changed.
            for (int i = 0; i < unlockedLevels.length; i++) {
                unlockedLevels[i] = in.readBoolean();
                bestResults[i] = in.readFloat();
            }
            for (int i = 0; i < unlockedExtras.length; i++) {
                unlockedExtras[i] = in.readBoolean();
            }
        } catch (Exception e) {
            Midlet.logMessage(1, "No unlocks stored");
        }
    }

    public static final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < unlockedLevels.length; i++) {
                out.writeBoolean(unlockedLevels[i]);
                out.writeFloat(bestResults[i]);
            }
            for (int i = 0; i < unlockedExtras.length; i++) {
                out.writeBoolean(unlockedExtras[i]);
            }
            // writeRecord replaces record 1, or adds it when the store is empty.
            SaveData.writeRecord("Unlocks", bytes.toByteArray());
        } catch (Exception e) {
            Midlet.logMessage(1, "Saving unlocks failed");
        }
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
    }

    /**
     * The right soft key goes back to the records menu.
     */
    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new RecordsMenu());
    }
}

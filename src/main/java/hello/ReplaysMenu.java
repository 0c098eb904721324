/*
 * Replay selection menu and storage for saved replays, sharing the static list
 * GameCanvas.recentScreens. loadReplays fills the list from the Replays record store, and
 * saveReplays writes it back as a count followed by each ScreenState. Choosing a row puts that
 * entry's snapshot in HelpState.selectedHill, sets mode 6 and starts the game through the midlet.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Lists each replay in GameCanvas.recentScreens by its 1-based number; selecting one starts the
 * game in mode 6 with that snapshot.
 */
public final class ReplaysMenu extends ListMenu {

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new MainMenuState());
    }

    public ReplaysMenu() {
        super();
        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_REPLAYS"));
        Vector states = GameCanvas.recentScreens;
        for (int i = 0; i < states.size(); i++) {
            states.elementAt(i);

            // Each row reads REPLAY_RECORDED followed by the 1-based number drawn in the game
            // font, so the third replay shows 3.
            String text = new StringBuffer().
                    append(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "REPLAY_RECORDED")).append(Midlet.gameFont.
                    toDisplay("" + (i + 1))).toString();
            addText(text, -1);
        }
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.
                getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK"));
    }

    public final void onAction(int x, int y) {
    }

    public final void onSelect(int index) {
        // Indexes at or beyond the list size are ignored, so on an empty list the call does
        // nothing.
        if (index >= GameCanvas.recentScreens.size()) {
            return;
        }
        ScreenState state = (ScreenState) GameCanvas.recentScreens.elementAt(index);
        selectedReplay = index;
        // The snapshot and the mode must be set before startGame runs.
        HelpState.selectedHill = state.snapshot;
        GameModeState.selectedMode = 6;
        Midlet.getInstance().startGame();
    }

    protected final void onLeftSoftKey() {
        onSelect(selected);
    }

    public static final boolean loadReplays() {
        RecordStore recordstore = null;
        try {
            // Opening with create set to true makes an empty store on first run; getRecord(1) then
            // throws and the list stays as it was.
            recordstore = RecordStore.openRecordStore("Replays", true);
            recordstore.enumerateRecords(null, null, true);
            byte[] bytes = recordstore.getRecord(1);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bytes);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            // The list is replaced only once record 1 has been read. If a state fails to parse
            // midway, the entries read so far remain as the new list.
            Vector states = GameCanvas.recentScreens = new Vector();
            int size = datainputstream.readInt();
            for (int i = 0; i < size; i++) {
                ScreenState state = ScreenState.readState(datainputstream);
                states.addElement(state);
            }
        } catch (Exception e) {
        }
        // Returns false only when closing the store fails; load failures pass silently.
        try {
            if (recordstore != null) {
                recordstore.closeRecordStore();
            }
            return true;
        } catch (Exception recordstoreexception) {
            return false;
        }
    }

    public static final void saveReplays() {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try {
            Vector states = GameCanvas.recentScreens;
            dataoutputstream.writeInt(states.size());
            for (int i = 0; i < states.size(); i++) {
                ScreenState state = (ScreenState) states.elementAt(i);
                state.writeState(dataoutputstream);
            }
        } catch (IOException ioexception) {
        }
        byte[] bytes = bytearrayoutputstream.toByteArray();
        try {
            RecordStore recordstore = RecordStore.openRecordStore("Replays", true);
            // All replays live in record 1, overwritten when it exists; in an empty store
            // addRecord creates it as record 1.
            if (recordstore.getNumRecords() != 0) {
                recordstore.setRecord(1, bytes, 0, bytes.length);
            } else {
                recordstore.addRecord(bytes, 0, bytes.length);
            }
            recordstore.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
        }
    }
    /**
     * Index of the replay most recently chosen in onSelect.
     */
    public static int selectedReplay = 0;
}

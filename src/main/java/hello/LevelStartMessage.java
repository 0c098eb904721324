/*
 * Carries the host's start of a hill as a type-66 message: the hill index, the autoPlay flag and
 * autoOffset, then the players' names and scores as two parallel lists. writeState and readState
 * must keep the same field order, since the stream holds no field tags.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The host starts a hill (type 66): the hill, the computer jumpers' settings and every player's
 * name and score.
 */
public final class LevelStartMessage extends SerializableState {

    public int levelIndex;
    public boolean autoPlay;
    public int autoOffset;
    public Vector names = new Vector();
    public Vector scores = new Vector();

    public LevelStartMessage() {
        type = 66;
    }

    public final void writeState(DataOutputStream out) throws IOException {
        out.writeInt(levelIndex);
        out.writeBoolean(autoPlay);
        out.writeInt(autoOffset);
        // Only the name count is written, and the reader uses it for both lists, so scores needs
        // at least as many entries as names.
        out.writeInt(names.size());
        for (int i = 0; i < names.size(); i++) {
            out.writeUTF((String) names.elementAt(i));
            out.writeUTF((String) scores.elementAt(i));
        }
    }

    public final void readState(DataInputStream in) throws IOException {
        levelIndex = in.readInt();
        autoPlay = in.readBoolean();
        autoOffset = in.readInt();
        int n = in.readInt();
        // New vectors replace the old ones, so reading into a reused message does not add to
        // earlier players.
        names = new Vector();
        scores = new Vector();
        for (int i = 0; i < n; i++) {
            names.addElement(in.readUTF());
            scores.addElement(in.readUTF());
        }
    }
}

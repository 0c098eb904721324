/*
 * Holds one recorded jump: the hill index and a list of PositionMessage steps. writeState stores
 * the hill, the step count, then each step in order, and readState reads them back in that same
 * order. pendingScores is not written.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A recorded jump for the replays: the hill (snapshot), the jumper's steps and its summary.
 */
public final class ScreenState {

    public int snapshot;
    /**
     * Every element must be a PositionMessage, because writeState casts each one.
     */
    public Vector events = new Vector();
    public HighScores pendingScores = null;

    public ScreenState() {
        snapshot = JumpGeometry.currentIndex;
    }

    public ScreenState(int hill) {
        snapshot = hill;
    }

    public final void writeState(DataOutputStream out) throws IOException {
        out.writeInt(snapshot);
        out.writeInt(events.size());
        for (int i = 0; i < events.size(); i++) {
            ((PositionMessage) events.elementAt(i)).writeState(out);
        }
    }

    public static final ScreenState readState(DataInputStream in) throws IOException {
        // The hill comes first in the stream, so it goes straight into the constructor.
        ScreenState state = new ScreenState(in.readInt());
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            PositionMessage step = new PositionMessage();
            step.readState(in);
            state.events.addElement(step);
        }
        return state;
    }
}

package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A jump's summary (type 68): distance, jump number, points and the five judges' marks.
 */
public final class HighScores extends SerializableState {

    public static float bestTime;
    public static int attempts;
    public static float averageTime;
    public static float[] lapTimes = new float[5];

    public HighScores() {
        index = 68;
    }

    public final void writeState(DataOutputStream out) throws IOException {
        out.writeFloat(bestTime);
        out.writeInt(attempts);
        out.writeFloat(averageTime);
        for (int i = 0; i < 5; i++) {
            out.writeFloat(lapTimes[i]);
        }
    }

    public final void readState(DataInputStream in) throws IOException {
        bestTime = in.readFloat();
        attempts = in.readInt();
        averageTime = in.readFloat();
        for (int i = 0; i < 5; i++) {
            lapTimes[i] = in.readFloat();
        }
    }
}

/*
 * The fields are static, so one summary is shared by all instances, and reading a record
 * overwrites it. Both methods use the same order: distance, round, points, then five marks. That
 * is 4 + 4 + 4 + 5 × 4 = 32 bytes.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A jump's summary (type 68): distance, jump number, points and the five judges' marks.
 */
public final class HighScores extends SerializableState {

    public static float distance;
    public static int round;
    public static float points;
    public static float[] marks = new float[5];

    public HighScores() {
        type = 68;
    }

    public final void writeState(DataOutputStream out) throws IOException {
        out.writeFloat(distance);
        out.writeInt(round);
        out.writeFloat(points);
        for (int i = 0; i < 5; i++) {
            out.writeFloat(marks[i]);
        }
    }

    public final void readState(DataInputStream in) throws IOException {
        distance = in.readFloat();
        round = in.readInt();
        points = in.readFloat();
        for (int i = 0; i < 5; i++) {
            marks[i] = in.readFloat();
        }
    }
}

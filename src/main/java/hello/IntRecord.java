/*
 * Holds one int tagged with type 67, written and read as four big-endian bytes through the
 * SerializableState stream methods.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class IntRecord extends SerializableState {

    public int value;

    public IntRecord() {
        type = 67;
    }

    public final void writeState(DataOutputStream d) throws IOException {
        d.writeInt(value);
    }

    public final void readState(DataInputStream d) throws IOException {
        value = d.readInt();
    }
}

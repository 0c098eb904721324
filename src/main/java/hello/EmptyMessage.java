/*
 * A type-70 message with no body: writeState and readState write and read no bytes.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EmptyMessage extends SerializableState {

public EmptyMessage() {
    type = 70;
}

public final void writeState(DataOutputStream out) throws IOException {}

public final void readState(DataInputStream in) throws IOException {}

}

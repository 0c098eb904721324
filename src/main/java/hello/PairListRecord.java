/*
 * Record of type 34 holding parallel lists of string keys and values, plus an optional byte block.
 * After the base header, the stream holds a pair count, then each key followed by its value as UTF
 * strings, then the block length and its bytes; a null block is written as length 0.
 */
package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public final class PairListRecord extends StateRecord {

    public PairListRecord() {
        this.type = 34;
        keys = new Vector();
        values = new Vector();
    }

    /**
     * Keeps the given vectors and array as passed. keys and values must be the same length and
     * hold only Strings for write to succeed.
     */
    public PairListRecord(Vector k, Vector v, byte[] d) {
        this.type = 34;
        keys = k;
        values = v;
        data = d;
    }
    Vector keys;
    Vector values;
    byte[] data;

    public final void write(OutputStream o) throws IOException {
        super.write(o);
        DataOutputStream d;
        (d = new DataOutputStream(o)).writeInt(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            d.writeUTF((String) keys.elementAt(i));
            d.writeUTF((String) values.elementAt(i));
        }
        if (data == null) {
            d.writeInt(0);
            return;
        }
        d.writeInt(data.length);
        d.write(data);

    }

    /**
     * Appends pairs to the current vectors; a length of 0 leaves data as it was.
     */
    public final void read(InputStream i) throws IOException {
        super.readHeader(i);
        DataInputStream d = new DataInputStream(i);
        int size = d.readInt();
        for (int x = 0; x < size; x++) {
            keys.addElement(d.readUTF());
            values.addElement(d.readUTF());
        }
        int len = d.readInt();
        if (len > 0) {
            data = new byte[len];
            d.readFully(data, 0, data.length);
        }
    }


}

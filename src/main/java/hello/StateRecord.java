package hello;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A record with a one-byte header: its type id (index). The reader takes the type id off the
 * stream to pick the record, so a record's read starts with readFlags, which checks nothing more
 * is left of the header.
 */
public abstract class StateRecord implements Persistable {

    public int index;

    public final int getSize() {
        return index;
    }

    public void write(OutputStream stream) throws IOException {
        stream.write(index);
    }

    /**
     * The type id has already been read by whoever picked this record; nothing else is in the
     * header.
     */
    protected final void readFlags(InputStream stream) throws IOException {
    }
}

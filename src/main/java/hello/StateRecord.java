package hello;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A record with a one-byte header: its type id. The reader takes the type id off the
 * stream to pick the record, so a record's read starts with readHeader, which checks nothing more
 * is left of the header.
 */
public abstract class StateRecord implements Persistable {

    public int type;

    public final int getType() {
        return type;
    }

    public void write(OutputStream stream) throws IOException {
        // OutputStream.write keeps only the low 8 bits, so type must lie in 0 to 255.
        stream.write(type);
    }

    /**
     * The type id has already been read by whoever picked this record; nothing else is in the
     * header.
     */
    protected final void readHeader(InputStream stream) throws IOException {
    }
}

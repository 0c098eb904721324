/*
 * A type-32 record that carries one byte after the base record's data; read takes the header and
 * then that byte.
 */
package hello;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteMessage extends StateRecord {

byte value;

/**
 * The record type is fixed at 32 for every byte message.
 */
public ByteMessage() {
    type = 32;
}

public ByteMessage(byte val) {
    type = 32;
    value = val;
}

public final void write(OutputStream stream) throws IOException {
    super.write(stream);
    stream.write(value);
}

public final void read(InputStream stream) throws IOException {
    readHeader(stream);
    // An end of stream (-1) becomes the byte -1, which reads the same as a sent 0xFF.
    value = (byte) stream.read();
}

}

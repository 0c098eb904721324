/*
 * Contract for typed records that can be written to and read back from byte streams.
 */
package hello;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Persistable {
	public abstract int getType();

	public abstract void write(OutputStream stream) throws IOException;

	public abstract void read(InputStream stream) throws IOException;
}

/*
 * Frames subclass state as a length-prefixed block after the StateRecord header. write serialises
 * writeState into memory first so its length is known, then writes the header, an int length and
 * the bytes; read reverses this and hands readState a stream over exactly that block.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SerializableState extends StateRecord {
	private byte[] data;

	public abstract void writeState(DataOutputStream stream)
			throws IOException;

	public abstract void readState(DataInputStream stream)
			throws IOException;

	public final void write(OutputStream stream)
			throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		writeState(dataOutputStream);
		data = outputStream.toByteArray();
		super.write(stream);
		dataOutputStream = new DataOutputStream(stream);
		// State of 12 bytes is written as a 4-byte length 12 followed by the 12 bytes.
		dataOutputStream.writeInt(data.length);
		dataOutputStream.write(data, 0, data.length);
	}

	public final void read(InputStream stream)
			throws IOException {
		readHeader(stream);
		DataInputStream inputStream = new DataInputStream(stream);
		int len = inputStream.readInt();
		data = new byte[len];
		// Throws EOFException if the stream ends before the full block arrives.
		inputStream.readFully(data, 0, len);
		// readState sees only this record's bytes and cannot read past them.
		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
		inputStream = new DataInputStream(byteInputStream);
		readState(inputStream);
	}
}

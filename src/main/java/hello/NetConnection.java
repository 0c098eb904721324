/*
 * Wraps a stream connection and its two streams for network play. One constructor takes a
 * connection that is already open, the other opens the address through Connector; both open the
 * input and output streams at once, so a failure there throws from the constructor. disconnect
 * closes output, input and then the connection.
 */
package hello;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.StreamConnection;

public final class NetConnection {
	private StreamConnection connection;
	private InputStream input;
	private OutputStream output;
	public String nick;
	private String address;
	public String host;

	public final InputStream getInput() {
		return input;
	}

	public final OutputStream getOutput() {
		return output;
	}

	public NetConnection(StreamConnection connection, String ip, String nick) throws IOException {
		this.nick = nick;
		address = "";
		this.connection = connection;
		openStreams();
	}

	public NetConnection(String address, String host, String nick, String option) throws IOException {
		this.nick = nick;
		this.address = address;
		this.host = option;
		connect();
	}

	private final void connect() throws IOException {
		connection = (StreamConnection)Connector.open(address);
		openStreams();
	}

	private final void openStreams() throws IOException {
		input = ((InputConnection)connection).openInputStream();
		output = ((OutputConnection)connection).openOutputStream();
	}

	/**
	 * Synchronized so that concurrent calls close in turn; each close failure is ignored so the
	 * later steps still run.
	 */
	public final synchronized void disconnect() {
		try {
			output.close();
		} catch(IOException e) {
		}

		try {
			input.close();
		} catch(IOException e) {
		}

		try {
			if (connection != null) {
				((Connection)connection).close();
				// Cleared so a repeated call skips closing the connection again.
				connection = null;
			}
		} catch(IOException e) {
		}
	}

	/**
	 * Returns one byte as 0..255, or -1 at the end of the stream.
	 */
	public final int readByte() throws IOException {
		return input.read();
	}
}

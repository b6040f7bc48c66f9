/*
 * Adds setters for ready, header and closed state to Frame, and a ByteBuffer write that may reject
 * data by throwing InvalidDataException.
 */
package net.renvatec;

import java.nio.ByteBuffer;

import org.java_websocket.exceptions.InvalidDataException;
import org.a.d.e_2;

public interface FrameSink extends Frame {
	void setReady(boolean ready);

	void setHeader(e_2 header);

	void setClosed(boolean closed);

	void write(ByteBuffer buffer) throws InvalidDataException;
}

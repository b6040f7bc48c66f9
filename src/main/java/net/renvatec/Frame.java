/*
 * Exposes a frame's validity, header, byte buffer and closed state.
 */
package net.renvatec;

import java.nio.ByteBuffer;

import org.a.d.e_2;

public interface Frame {
	boolean isValid();
	
	e_2 getHeader();
	
	ByteBuffer buffer();
	
	boolean isClosed();
}

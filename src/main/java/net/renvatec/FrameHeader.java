/*
 * Adds a name and an integer length to every Frame.
 */
package net.renvatec;

public interface FrameHeader extends Frame {
	String getName();

	int getLength();

}

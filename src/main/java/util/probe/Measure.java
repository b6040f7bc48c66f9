/*
 * Reports a measured region's offset and length, plus ready and closed flags.
 */
package util.probe;

public interface Measure {
	int getOffset();

	int length();

	boolean isReady();

	boolean isClosed();
}

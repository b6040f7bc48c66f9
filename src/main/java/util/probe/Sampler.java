/*
 * Declares a count, two characters, an indexed apply from one TextNode to another, and a
 * comparison of two Measures.
 */
package util.probe;

import text.TextNode;

public interface Sampler {
	int getCount();

	void apply(TextNode data, TextNode out, int index);

	char getFirstChar();

	char getSecondChar();

	int compare(Measure ref, Measure candidate);
}

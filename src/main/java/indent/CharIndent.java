/*
 * Indent node that also keeps one character, read from a CharSource when it is built.
 */
package indent;

import source.CharSource;

public class CharIndent
  extends IndentNode
{
  public final char symbol;

  public char getSymbol()
  {
    return symbol;
  }

  public CharIndent(IndentNode parent, CharSource source)
  {
    super(parent);
    this.symbol = source.charValue();
  }
}

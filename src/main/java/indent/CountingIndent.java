/*
 * Indent node carrying a symbol and a mutable count, both seeded from a CharAndCountSource;
 * increment raises the count by one.
 */
package indent;

import source.CharAndCountSource;

public class CountingIndent
  extends IndentNode
{
  public final char symbol;
  public int count;

  public char getSymbol()
  {
    return symbol;
  }

  public CountingIndent(IndentNode parent, CharAndCountSource source)
  {
    super(parent);
    this.symbol = source.symbolChar();
    this.count = source.repeatCount();
  }

  public void increment()
  {
    count++;
  }

  public int getCount()
  {
    return count;
  }
}

/*
 * Base node of a parent-linked tree whose indent string is fixed at construction. A root gets the
 * empty string, and each level adds three spaces, so a grandchild of a root has six.
 */
package indent;

public abstract class IndentNode
{
  public static final String EMPTY = "";

  public static final String INDENT_STEP = "   ";

  public final String indent;

  public final IndentNode parent;

  public String getIndent()
  {
    return indent;
  }

  public IndentNode getParent()
  {
    return parent;
  }

  public IndentNode(IndentNode parent)
  {
    this.parent = parent;
    if (parent != null)
    {
      // a child is indented one step further than its parent
      indent = parent.indent+INDENT_STEP;
    }
    else
    {
      indent = EMPTY;
    }
  }
}

package expansion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * No support for lists and groups.
 */
public class DefaultExpander extends AbstractExpander {

  /**
   * Shared instance; this class declares no fields, so it can be reused freely.
   */
  public static final Expander INSTANCE = new DefaultExpander();

  /**
   * Wrap a string value in a single-element collection. No list and group support.
   */
  public Collection<String> wrapString(String value,boolean lastInGroup) {
    // lastInGroup is ignored; the result always holds exactly the given string.
    Collection<String> result = new ArrayList<String>(1);
    result.add(value);
    return result;
  }


  public String normalize(String value) {
    return value;
  }


  public Object escapeList(List<?> lst,Mapper mapper) {
    // Always throws, whatever the arguments.
    throw new UnsupportedOperationException("Escaping lists is not supported!");
  }

}

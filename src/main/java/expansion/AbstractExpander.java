/*
 * Flattens nested values (iterables, iterators and arrays) into one collection capped by a limit,
 * while strings and paths stay single items. Subclasses decide how a string is wrapped and
 * normalized. The static flatten records each visited value in the shared breaks set, so
 * flattenIterator can skip elements already seen. Array elements go back through the expander's
 * own expand instead.
 */
package expansion;

import java.lang.reflect.Array;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public abstract class AbstractExpander implements Expander {

  public AbstractExpander() {
    super();
  }

  /**
   * A null string yields an empty list, so wrapString is not called with null from here.
   */
  public Collection<String> expandString(String value, boolean lastInGroup) {
    if(value==null) return new ArrayList<String>(0);
    return wrapString(value, lastInGroup);
  }


  public Collection expand(Object value,int limit) {
    return Flattener.flatten(this, value,limit);
  }


  /**
   * Only strings are normalized before mapping; any other value reaches the mapper unchanged.
   */
  public Object mapNormalized(Object value,Mapper mapper) {
    if(value instanceof String) {
      value = normalize((String)value);
    }
    return mapper.map(value);
  }


  public Iterable<?> expandAll(Object value) {
    return flattenAll(value);
  }


  public final Collection<?> flattenAll(Object value) {
    // Integer.MAX_VALUE as the limit puts no practical cap on the result size.
    return expand(value, Integer.MAX_VALUE);
  }


  /**
   * Wraps a single string value into a collection.
   */
  public abstract Collection<String> wrapString(String value,boolean lastInGroup);


  /**
   * Normalizes a string value before it is handed to a mapper.
   */
  public abstract String normalize(String value);


  public static Collection<?> flatten(Expander expander, Object value, int limit, Set<Object> breaks) {
    // Recorded before any recursion, so an iterable that contains itself is skipped when it is met
    // again as its own element.
    breaks.add(value);

    if(value instanceof String) {
      //no flattening of strings please
      return expander.expandString((String)value, true);
    }

    Collection<Object> result = new LinkedList<Object>();
    if(value instanceof Path) {
      result.add( value );
    }else if(value instanceof Iterable) {
      flattenIterator(expander, result, ((Iterable)value).iterator(), limit, breaks);
    }else if(value instanceof Iterator) {
      flattenIterator(expander, result, (Iterator)value, limit, breaks);
    }else if(value!=null) {
      Class<?> cls = value.getClass();
      if(cls.isArray()) {
        int len = Array.getLength(value);
        int resultSize = 0;
        // resultSize is refreshed after each element so the budget passed on shrinks: with limit 3
        // and a first element yielding 2 items, the next element gets limit 1.
        for(int idx=0; idx<len && resultSize<limit; idx++, resultSize=result.size()) {
          result.addAll( expander.expand(Array.get(value,idx), limit-resultSize) );
        }
      }else{
        //A non-iterable, non-array value
        result.add( value );
      }
    }
    return result;
  }


  public static void flattenIterator(Expander expander, Collection<Object> result,
    Iterator<?> vi, int limit, Set<Object> breaks)
  {
    int resultSize = result.size();
    // Stops once the limit is reached, leaving the rest of the iterator unconsumed.
    while(resultSize<limit && vi.hasNext()) {
      Object vv = vi.next();
      // Array elements bypass this check because they are expanded through expander.expand.
      if(breaks.contains(vv)) continue; //break recursion
      result.addAll( flatten(expander, vv, limit-resultSize, breaks) );
      resultSize = result.size();
    }
  }

}

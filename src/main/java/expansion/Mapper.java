package expansion;

/**
 * Implementations may return the argument itself, so callers cannot rely on getting a new object.
 */
public interface Mapper {

  /**
   * Map (replace) a value.
   *
   * @param value The value to map.
   * @return The replacement value (might be the value itself).
   */
  public Object map(Object value);

}

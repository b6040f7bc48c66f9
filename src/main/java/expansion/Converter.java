/*
 * Declares conversion of a value to a requested class under a ConversionContext: for one value,
 * for many values, or appended into a given collection.
 */
package expansion;

import java.util.Collection;

import ya.ConversionContext;

/**
 * Converts an object to a given type.
 */
public interface Converter {

  public <T> T convert(Object value, Class<T> cls, ConversionContext context);
  public Object convertAll(Object values, Class<?> cls, ConversionContext context);
  public <T> void convertInto(Object value, Class<T> cls, ConversionContext context, Collection<T> result);

}

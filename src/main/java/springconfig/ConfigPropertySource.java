/*
 * Adapts a ConfigSource to Spring's EnumerablePropertySource. getProperty first tests presence
 * with getProperty, then reads the string-array form. getPropertyNames drains the source's key
 * iterator into an array.
 */
package springconfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.core.env.EnumerablePropertySource;

import config.ConfigSource;

// Exposes a ConfigSource as a Spring property source
public class ConfigPropertySource extends EnumerablePropertySource<ConfigSource> {

    public ConfigPropertySource(String name) {
        super(name);
    }

    public ConfigPropertySource(String name, ConfigSource source) {
        super(name, source);
    }

    // A single value is returned as is, several as the array, none as ""
    @Override
    public Object getProperty(String name) {
        // Returning null tells Spring this source lacks the key, so resolution moves on to the
        // next property source.
        if (source.getProperty(name) == null) {
            return null;
        }
        String[] values = source.getStringArray(name);
        if (values != null && values.length != 0) {
            return values.length == 1 ? values[0] : values;
        }
        return "";
    }

    @Override
    public String[] getPropertyNames() {
        List<String> names = new ArrayList<>();
        source.getKeys().forEachRemaining(names::add);
        // The empty array only fixes the element type; a source with no keys yields an empty
        // array.
        return names.toArray(ArrayUtils.EMPTY_STRING_ARRAY);
    }
}

/*
 * Spring calls afterPropertiesSet once the setters have run. It requires a builder, configurations
 * or locations, creates a builder if none exists, passes the flag to it, then adds the
 * configurations followed by each location loaded through UrlResourceAdapter. getObject converts
 * the builder to Properties. The array setters and getters copy through cloneArray, so callers
 * never share the stored array itself.
 */
package springconfig;

import java.util.Properties;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

import config.ConfigBuilder;
import config.ConfigSource;
import config.ConfigBuilders;

import streams.ArrayStreams;

import resources.UrlResourceAdapter;

// Factory for a Properties object built from the supplied ConfigSource objects
// and/or resource files
public class PropertiesFactoryBean
        implements InitializingBean,
                   FactoryBean <Properties> {

    /**
     * Defaults to true and is applied to the builder in afterPropertiesSet.
     */
    public boolean  ignoreUnresolvable = true;
    public Resource [] locations;
    public ConfigBuilder   builder;

    public ConfigSource [] configurations;

    /**
     * Set the flag that is handed to the builder in {@link #afterPropertiesSet()}.
     * <p>Default is "true".
     */
    public void setIgnoreUnresolvable(boolean ignoreUnresolvable) {
        this.ignoreUnresolvable = ignoreUnresolvable;
    }

    /**
     * Set the locations of the configuration files to load.
     * @see #setConfigurations
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setLocations( Resource ...resources ) {
        locations = cloneArray( resources );
    }

    public Resource [] getLocations() {
        return cloneArray( locations );
    }

    public ConfigBuilder getBuilder() {
        return builder;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Throws only when all three inputs are absent; a builder from the one-argument
        // constructor is enough on its own.
        if ((builder == null)
         && (ArrayUtils.isEmpty( configurations ))
         && (ArrayUtils.isEmpty( locations                                        ))) {
            throw new IllegalArgumentException("no configuration object or location specified");
        }
        if (builder == null) {
            builder = new ConfigBuilder();
        }
        builder.setIgnoreUnresolvable( ignoreUnresolvable );
        // Configurations are added before locations, so builder.addSource is called in that order.
        if (configurations != null) {
            ArrayStreams.of( configurations ).forEach( builder::addSource );
        }
        if (locations != null) {
            for (Resource resource: locations) {
                // Resource.getURL throws IOException for a resource that cannot be resolved as a
                // URL, and that exception leaves afterPropertiesSet.
                builder.addSource( new UrlResourceAdapter().load(resource.getURL()));
            }
        }
    }

    public PropertiesFactoryBean(ConfigSource configuration ) {
        // A null configuration makes Spring's Assert throw IllegalArgumentException with the
        // message "configuration".
        Assert.notNull(  configuration, "configuration");
        this.builder =
          new ConfigBuilder(  configuration );
    }

    public PropertiesFactoryBean() {}

    @Override
    public Properties getObject() throws Exception {
        // Yields null when no builder exists yet. Each call converts again, but isSingleton
        // returning true lets Spring cache the first result.
        return (builder != null) ? ConfigBuilders.toProperties( builder ) : null;
    }
    @Override
    public Class <?> getObjectType() {
        return Properties.class;
    }
    public ConfigSource[] getConfigurations() {
        return cloneArray( configurations );
    }

    /**
     * @see ConfigBuilder#addSource(ConfigSource)
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setConfigurations(ConfigSource...  configurations) {
        this.configurations =
                cloneArray( configurations );
    }
    @Override
    public boolean isSingleton() {
        return true;
    }

    public boolean isIgnoreUnresolvable() {
        return ignoreUnresolvable;
    }
    /**
     * Shallow copy: the elements are shared, and null stays null.
     */
    public static <T> T [] cloneArray( T [] ar ) {
        return (ar != null) ? ar.clone() : null;
    }
}

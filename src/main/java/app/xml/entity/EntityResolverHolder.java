package app.xml.entity;

import org.xml.sax.EntityResolver;

/**
 * Holds and exposes a SAX {@link EntityResolver}.
 */
public interface EntityResolverHolder {

    /**
     * Returns the configured {@link EntityResolver}.
     *
     * @return the entity resolver
     */
    EntityResolver getEntityResolver();

    /**
     * Configures the {@link EntityResolver} to use.
     *
     * @param entityResolver the entity resolver to use
     */
    void setEntityResolver( EntityResolver entityResolver );

}

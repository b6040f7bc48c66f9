package app.xml.entity;

import java.net.URL;
import java.util.Map;

/**
 * Stores SAX entity-resolution mappings between public identifiers and URLs.
 */
public interface EntityRegistry {

    /**
     * Registers a resource for a SAX public identifier.
     *
     * @param publicId public identifier to resolve
     * @param resource resource to return
     */
    void register(String publicId, URL resource);

    /**
     * Returns the public identifier map used during entity resolution.
     *
     * @return public identifier to resource mapping
     */
    Map<String, URL> getPublicIdMap();

}

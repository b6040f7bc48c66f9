/*
 * Resolves SAX entities by public identifier alone: register fills a map, and resolveEntity opens
 * the mapped URL uncached and wraps its stream in an InputSource, returning null on a miss so the
 * parser falls back to default resolution.
 */
package app.xml.entity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves entities by mapping public identifiers to registered URLs;
 * returns {@code null} for unknown public identifiers.
 */
public class MapEntityResolver implements EntityResolver, EntityRegistry {

    public final Map<String, URL> publicIdMap = new HashMap<>();

    @Override
    public void register( final String publicId, final URL resource ) {
        // Null keys are refused since resolveEntity never looks one up.
        if ( publicId == null ) {
            throw new IllegalArgumentException( "Public ID must not be null!" );
        }
        getPublicIdMap().put( publicId, resource );
    }

    @Override
    public Map<String, URL> getPublicIdMap() {
        return this.publicIdMap;
    }

    @Override
    public InputSource resolveEntity( final String publicId, final String systemId ) throws SAXException {
        URL resource = null;
        // The system identifier is ignored; a null public ID always misses.
        if ( publicId != null ) {
            resource = getPublicIdMap().get( publicId );
        }
        if ( resource != null ) {
            try {
                final URLConnection con = resource.openConnection();
                con.setUseCaches( false );
                final InputStream is = con.getInputStream();
                final InputSource is2 = new InputSource( is );
                // Lets the parser resolve relative references inside the entity against this URL.
                is2.setSystemId( resource.toExternalForm() );
                return is2;
            } catch ( final IOException e ) {
                // I/O failures reach the parser wrapped in a SAXException.
                throw new SAXException( e );
            }
        } else {
            return null;
        }
    }

}

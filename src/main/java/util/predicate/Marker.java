package util.predicate;

/**
 * Marker interface without members.
 */
public interface Marker {

}

/*
 * Declares an empty interface with no methods in this package.
 */
package expansion;

public interface Marker {

}

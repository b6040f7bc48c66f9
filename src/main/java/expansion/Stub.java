/*
 * Declares an empty final class with no members in this package.
 */
package expansion;

public final class Stub {

}

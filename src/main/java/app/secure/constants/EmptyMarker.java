/*
 * A final class with no members.
 */
package app.secure.constants;

public final class EmptyMarker {

}

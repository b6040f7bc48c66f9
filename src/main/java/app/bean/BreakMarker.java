/*
 * Declares a public class with no members; instances carry no data.
 */
package app.bean;

public class BreakMarker {
}

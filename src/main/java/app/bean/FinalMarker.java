/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.bean;

public class FinalMarker {
}

package app.bean;

/**
 * Declares a public class with no members; instances carry no data.
 */
public class ThisMarker {
}

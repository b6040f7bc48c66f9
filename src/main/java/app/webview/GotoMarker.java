/*
 * Declares a final class whose body is entirely empty.
 */
package app.webview;

public final class GotoMarker {
}

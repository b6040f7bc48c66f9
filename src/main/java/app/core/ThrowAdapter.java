/*
 * Final class that declares no members beyond what ExceptionHelper provides.
 */
package app.core;

public final class ThrowAdapter extends ExceptionHelper {

}

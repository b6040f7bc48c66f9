/*
 * Final class that declares no members of its own beyond what DateTimeHelper provides.
 */
package app.core;

public final class CatchAdapter extends DateTimeHelper {

}

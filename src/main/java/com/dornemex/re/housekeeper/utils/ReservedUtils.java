/*
 * Declares an empty final class with no members.
 */
package com.dornemex.re.housekeeper.utils;

public final class ReservedUtils {
}

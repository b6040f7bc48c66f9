/*
 * Declares an empty final class with no members or behavior.
 */
package com.dornemex.re.housekeeper.utils;

public final class EmptyHolder {
}

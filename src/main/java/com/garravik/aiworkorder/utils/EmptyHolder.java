/*
 * Final class with no fields or methods; it carries no state.
 */
package com.garravik.aiworkorder.utils;

public final class EmptyHolder {
}

/*
 * Declares an empty final class in the ui package, with no fields or methods.
 */
package com.garravik.aiworkorder.ui;

public final class UiPlaceholderE {}

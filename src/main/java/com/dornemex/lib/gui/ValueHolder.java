/*
 * Starter that holds one public, mutable value given at construction.
 */
package com.dornemex.lib.gui;

import app.ui.Starter;

public abstract class ValueHolder<V> implements Starter{

    public V value;

    public ValueHolder(V value) {
        this.value = value;
    }
}

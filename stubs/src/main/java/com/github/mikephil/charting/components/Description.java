/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * components.Description. Only the members the app calls; the chart keeps its settings and data and draws a plain line.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}

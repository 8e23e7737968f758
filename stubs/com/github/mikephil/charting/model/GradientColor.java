// Stand-in for MPAndroidChart's GradientColor (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.model;

/** The two ends of a bar's gradient; this stand-in's bar data sets set none. */
public class GradientColor {
    private int startColor;
    private int endColor;

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}

// Stand-in for MPAndroidChart's GradientColor (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.model;

public class GradientColor {
    public final int startColor;
    public final int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }
}

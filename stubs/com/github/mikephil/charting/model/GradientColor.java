// Stand-in for MPAndroidChart's GradientColor (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.model;

/** Only the type is kept: this stand-in's bar data sets have no gradient colours. */
public class GradientColor {
}

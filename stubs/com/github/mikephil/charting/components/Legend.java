// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.components;

/** Row under the chart with a colour square and the label of each labelled data set. */
public class Legend extends ComponentBase {
}

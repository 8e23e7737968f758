// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in draws none, so only its switch is kept (every chart of the app turns it off). */
public class Legend extends ComponentBase {
}

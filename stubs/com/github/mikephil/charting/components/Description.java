// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.components;

/** Chart description; it carries no text here, so only its switch matters. */
public class Description extends ComponentBase {
}

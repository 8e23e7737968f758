/*
 * Strategy that computes one float for a line data set, given the chart that holds it.
 */
package app.chart;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface AxisValueCalculator {
    float calculate(ILineDataSet dataSet, LineDataProvider chart);
}

/*
 * Picks the y value a line data set's fill reaches to, from that set's own range, the range of all
 * the chart's line data and the chart's axis limits.
 */
package app.chart;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class AxisBaselineCalculator implements AxisValueCalculator {
    @Override // app.chart.AxisValueCalculator
    public float calculate(ILineDataSet dataSet, LineDataProvider chart) {
        float baseline;
        float yMax = chart.getYChartMax();
        float yMin = chart.getYChartMin();
        LineData lineData = chart.getLineData();
        // a data set spanning both signs is filled from zero
        if (!(dataSet.getYMax() > 0.0f) || !(dataSet.getYMin() < 0.0f)) {
            if (lineData.getYMax() > 0.0f) {
                yMax = 0.0f;
            }
            if (lineData.getYMin() < 0.0f) {
                yMin = 0.0f;
            }
            // E.g. a set in 2..8 beside another set reaching -3 has yMin clamped to 0, giving 0;
            // if all data is positive, the chart's own minimum is used instead.
            if (dataSet.getYMin() >= 0.0f) {
                baseline = yMin;
            } else {
                baseline = yMax;
            }
        } else {
            baseline = 0.0f;
        }
        return baseline;
    }
}

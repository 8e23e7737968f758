package app.chart;

import chartdataset.LineChartDataSet;
import chartprovider.LineChartDataProvider;

/**
 * Gives the y value a line data set's fill reaches toward.
 */
public interface AxisValueCalculator {
    float calculate(LineChartDataSet dataSet, LineChartDataProvider chart);
}

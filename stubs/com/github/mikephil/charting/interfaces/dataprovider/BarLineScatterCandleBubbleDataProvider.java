// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    float getYChartMax();

    float getYChartMin();
}

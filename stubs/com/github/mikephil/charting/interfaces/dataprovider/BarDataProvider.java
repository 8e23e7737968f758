// Stand-in for MPAndroidChart's BarDataProvider (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BarData getBarData();
}

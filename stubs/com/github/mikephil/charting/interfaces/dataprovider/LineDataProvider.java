// Stand-in for MPAndroidChart's LineDataProvider (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {
    LineData getLineData();
}

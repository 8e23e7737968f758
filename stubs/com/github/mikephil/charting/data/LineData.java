// Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() {
        super(new ArrayList<>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}

// Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/** Bars in plain colours; gradient colours are never set, so their getters answer null. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    protected List<GradientColor> mGradientColors;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public GradientColor getGradientColor() {
        return mGradientColors == null ? null : mGradientColors.get(0);
    }

    @Override
    public List<GradientColor> getGradientColors() {
        return mGradientColors;
    }

    @Override
    public GradientColor getGradientColor(int index) {
        return mGradientColors.get(index % mGradientColors.size());
    }
}

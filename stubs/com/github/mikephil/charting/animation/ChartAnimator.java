// Stand-in for MPAndroidChart's ChartAnimator (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Runs the phases (0..1) that renderers multiply into the x count and the y values. */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        animate(durationMillisX, easing, true);
        animate(durationMillisY, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
        });
        // With animateXY this stub puts the chart's listener on both animators, so each one asks
        // for a repaint; MPAndroidChart adds it only to the longer animator.
        if (mListener != null) animator.addUpdateListener(mListener);
        if (x) mPhaseX = 0f;
        else mPhaseY = 0f;
        animator.start();
    }
}

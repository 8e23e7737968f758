/*
 * Holds one animation keyframe: a start and end value, a frame range and an optional interpolator.
 * It converts frames to progress fractions within a LottieComposition's timeline. Progress and
 * unboxed float and int values are computed on first request and cached in fields that start at
 * sentinel values. The start-progress result feeds into the end-progress computation.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {

    @Nullable
    private final LottieComposition timeline;
    public final  Object      startValue;
    public        Object      endValue;
    /**
     * Sentinels mean "not yet unboxed". If the real value equals the sentinel, the cast is simply
     * repeated on each call, with the same result.
     */
    private       float       startValueFloat = -3987645.8f;
    private       float       endValueFloat   = -3987645.8f;
    private       int         startValueInt   = 784923401;
    private       int         endValueInt     = 784923401;
    /**
     * Float.MIN_VALUE marks progress as not yet computed. A computed value equal to it would just
     * be recomputed.
     */
    private       float       startProgress   = Float.MIN_VALUE;
    private       float       endProgress     = Float.MIN_VALUE;
    public final  float       startFrame;
    @Nullable
    public        Float       endFrame;
    @Nullable
    public final  Interpolator interpolator;
    public        PointF      startPoint = null;
    public        PointF      endPoint   = null;

    /**
     * startFrame and endFrame are absolute frame numbers in the timeline. A null endFrame makes
     * the keyframe run to progress 1.
     */
    public Keyframe(@Nullable LottieComposition timeline, @Nullable Object startValue, @Nullable Object endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.timeline = timeline;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** Static keyframe holding a single value. */
    public Keyframe(Object value) {
        this.timeline = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        // With no timeline, getStartProgress and getEndProgress return 0 and 1, so this keyframe
        // covers the whole animation.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsFrame(float frame) {
        // The range is half-open: a frame equal to the end progress is outside, so adjacent
        // keyframes don't both claim it.
        return frame >= getStartProgress() && frame < getEndProgress();
    }

    public float getEndProgress() {
        if (timeline == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: timeline start 0, duration 100 frames, startFrame 20, endFrame 50.
                // startProgress is 0.2, durationProgress is 30/100 = 0.3, and endProgress is 0.5.
                final float durationFrames = endFrame - this.startFrame;
                final float durationProgress = durationFrames / this.timeline.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            //noinspection ConstantConditions
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            //noinspection ConstantConditions
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (timeline == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            // The offset from the timeline's start frame is divided by its length, so a keyframe
            // at the first frame gets 0.
            startProgress = (startFrame - timeline.getStartFrame()) / timeline.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            //noinspection ConstantConditions
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            //noinspection ConstantConditions
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    public boolean isLinear() {
        return this.interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }

}

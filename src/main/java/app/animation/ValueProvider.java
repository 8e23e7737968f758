/*
 * Supplies a value for an animation step. computeValue packs the step's data into a reused
 * KeyframeBuilder and hands it to getValue, which by default ignores it and returns the fixed
 * value.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class ValueProvider {

	private final KeyframeBuilder   keyframeValues = new KeyframeBuilder();
	protected     Object            value;
	private       BaseKeyframeAnimation interpolator;

	public ValueProvider(Object value) {
		this.value = value;
	}

	public Object getValue(KeyframeBuilder keyframeValues) {
		return this.value;
	}

	/**
	 * The same builder is refilled on every call, so an overriding getValue must not keep the
	 * reference past the call.
	 */
	public final Object computeValue(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float progress) {
		return getValue(keyframeValues.set(startFrame, endFrame, startValue, endValue, startProgress, endProgress, progress));
	}

	public final void setInterpolator(BaseKeyframeAnimation interpolator) {
		this.interpolator = interpolator;
	}

}

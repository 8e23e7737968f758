package app.animation;

/**
 * Mutable holder for one interpolation step's frames, values and progress. set overwrites all
 * seven fields and returns this, so a single instance can be refilled and passed along on each
 * call.
 */
public class KeyframeBuilder {

	private float progress;
	private float startFrame;
	private float endFrame;
	private Object startValue;
	private Object endValue;
	private float startProgress;
	private float endProgress;

	public KeyframeBuilder set(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float progress) {
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.startValue = startValue;
		this.endValue = endValue;
		this.startProgress = startProgress;
		this.endProgress = endProgress;
		this.progress = progress;
		return this;
	}

}

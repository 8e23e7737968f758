package app.render;

public abstract class AbstractVertexBuffer {

	public final float[] vertices;
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;
	protected int primaryCounter = 0;
	protected int secondaryCounter = 0;

	/**
	 * Index where the next float is written into the array
	 */
	protected int vertexIndex = 0;

	public AbstractVertexBuffer(int size) {
		// Capacity is fixed here; writers must keep vertexIndex within this size.
		vertices = new float[size];
	}

	/**
	 * Resets the index with which the buffer is written to back to zero.
	 */
	public void reset() {
		vertexIndex = 0;
	}

	/**
	 * Sets the scale factors used when the buffer is filled.
	 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public int getVertexCount() {
		// Returns the array's capacity in floats, not how many floats have been written.
		return vertices.length;
	}

}

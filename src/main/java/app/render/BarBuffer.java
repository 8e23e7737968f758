package app.render;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Buffer class to hold all vertices of the bars.
 */
public class BarBuffer extends AbstractVertexBuffer {

	protected int segmentCount = 0;
	protected boolean inverted = false;
	protected float lineWidth = 1.0f;
	protected int thickness;
	protected boolean closed;
	public BarBuffer(int size, int thickness, boolean shadow) {
		super(size);
		this.thickness = thickness;
		this.closed = shadow;
	}

	/**
	 * Writes four floats per bar or segment and advances vertexIndex by 4; the array must have
	 * room for them.
	 */
	protected void addQuad(float left, float top, float right, float bottom) {

		vertices[vertexIndex++] = left;
		vertices[vertexIndex++] = top;
		vertices[vertexIndex++] = right;
		vertices[vertexIndex++] = bottom;
	}

	public void populateLines(IBarDataSet dataSet) {

		// The entry count is scaled by scaleX, e.g. 10 entries at 0.5 visit only indices 0 to 4.
		float size = dataSet.getEntryCount() * scaleX;

		float barWidthHalf = lineWidth / 2;

		for (int i = 0; i < size; i++) {


			BarEntry entry = dataSet.getEntryForIndex(i);

			if (entry == null) continue;

			float barCenter = entry.getX();
			float y = entry.getY();
			float[] vals = entry.getYVals();
			float left = barCenter - barWidthHalf;
			float right = barCenter + barWidthHalf;
			float bottom, top;

			// Stacked path: positive values extend upward from posY, negative ones from negY; each
			// value adds one quad.
			if (closed && vals != null) {

				float negY = -entry.getNegativeSum();
				float posY = 0f;

				// Each value is stacked on top of the positive or below the negative sum so far.
				for (int k = 0; k < vals.length; k++) {

					float value = vals[k];
					float yStart;
					float yEnd;

					if(value == 0.0f && (posY == 0.0f || negY == 0.0f)) {

						// A zero value while one of the sums is still zero gives an empty segment.
						yEnd = value;
						yStart = yEnd;

					} else if(value >= 0.0f) {
						yStart = posY;
						yEnd = value + posY;
						posY = yEnd;
					} else  {
						yStart = negY;
						yEnd = Math.abs(value) + negY;
						negY = Math.abs(value) + negY;
					}

					// inverted swaps which end counts as top, so quads run from max to min instead
					// of min to max.
					top = inverted ? (yStart <= yEnd ? yStart : yEnd) : (yStart >= yEnd ? yStart : yEnd);
					bottom = inverted ? (yStart >= yEnd ? yStart : yEnd) : (yStart <= yEnd ? yStart : yEnd);

					// scale the height of the segment by the y scale
					addQuad(left, top * scaleY, right, bottom * scaleY);
				}


			} else {

				bottom = inverted ? (y >= 0 ? y : 0) : (y <= 0 ? y : 0);
				top = inverted ? (y <= 0 ? y : 0) : (y >= 0 ? y : 0);

				// Only the nonzero end is scaled and the other stays at 0, e.g. y=3 with scaleY=2
				// gives top 6 and bottom 0.
				if(top > 0.0f) {
					top *= scaleY;
				} else {
					bottom *= scaleY;
				}

				addQuad(left, top, right, bottom);
			}
		}

		// Rewinds vertexIndex so the next fill starts writing at index 0.
		reset();
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}
}

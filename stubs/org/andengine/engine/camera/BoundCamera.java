// Stand-in for AndEngine GLES2 org.andengine.engine.camera.BoundCamera: a camera kept inside scene bounds.
package org.andengine.engine.camera;

/**
 * While bounds are on, setCenter (and so offsetCenter) keeps the visible rectangle inside them; on
 * an axis where the bounds are smaller than the view it centres on the bounds. Setting the bounds
 * or switching them on does not move the camera.
 */
public class BoundCamera extends Camera {
	private boolean boundsEnabled;
	private float boundsXMin;
	private float boundsXMax;
	private float boundsYMin;
	private float boundsYMax;

	public BoundCamera(final float x, final float y, final float width, final float height) {
		super(x, y, width, height);
	}

	public void setBoundsEnabled(final boolean boundsEnabled) {
		this.boundsEnabled = boundsEnabled;
	}

	public void setBounds(final float xMin, final float yMin, final float xMax, final float yMax) {
		this.boundsXMin = xMin;
		this.boundsYMin = yMin;
		this.boundsXMax = xMax;
		this.boundsYMax = yMax;
	}

	@Override
	public void setCenter(final float centerX, final float centerY) {
		super.setCenter(centerX, centerY);
		if (boundsEnabled) {
			ensureInBounds();
		}
	}

	private void ensureInBounds() {
		super.setCenter(clamp(getCenterX(), getWidth(), boundsXMin, boundsXMax), clamp(getCenterY(), getHeight(), boundsYMin, boundsYMax));
	}

	private static float clamp(final float center, final float size, final float min, final float max) {
		if (max - min < size) {
			return (min + max) / 2;
		}
		if (center - size / 2 < min) {
			return min + size / 2;
		}
		if (center + size / 2 > max) {
			return max - size / 2;
		}
		return center;
	}
}

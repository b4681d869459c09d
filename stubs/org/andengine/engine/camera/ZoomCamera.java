// Stand-in for AndEngine GLES2 org.andengine.engine.camera.ZoomCamera: a bound camera with a zoom factor.
package org.andengine.engine.camera;

/**
 * Shows (width / zoom) x (height / zoom) of the scene around the same centre; getXMin..getYMax,
 * getWidth and getHeight report the zoomed rectangle. Changing the zoom re-clamps to the bounds
 * when they are on.
 */
public class ZoomCamera extends BoundCamera {
	private float zoomFactor = 1;

	public ZoomCamera(final float x, final float y, final float width, final float height) {
		super(x, y, width, height);
	}

	public float getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(final float zoomFactor) {
		this.zoomFactor = zoomFactor;
		setCenter(getCenterX(), getCenterY());
	}

	@Override
	protected float getZoom() {
		return zoomFactor;
	}

	@Override
	public float getXMin() {
		return getCenterX() - (xMax - xMin) / zoomFactor / 2;
	}

	@Override
	public float getXMax() {
		return getCenterX() + (xMax - xMin) / zoomFactor / 2;
	}

	@Override
	public float getYMin() {
		return getCenterY() - (yMax - yMin) / zoomFactor / 2;
	}

	@Override
	public float getYMax() {
		return getCenterY() + (yMax - yMin) / zoomFactor / 2;
	}
}

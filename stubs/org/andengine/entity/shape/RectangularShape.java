// Stand-in for AndEngine GLES2 org.andengine.entity.shape.RectangularShape: a sized, hit-testable rectangle.
package org.andengine.entity.shape;

/**
 * A rectangle of width x height from its local origin. The scale centre starts at its middle.
 * A scene point is inside when, turned into local coordinates through all parents, it lies in
 * [0, width] x [0, height].
 */
public abstract class RectangularShape extends Shape implements IAreaShape {
	private float width;
	private float height;

	protected RectangularShape(final float x, final float y, final float width, final float height) {
		super(x, y);
		this.width = width;
		this.height = height;
		setScaleCenter(width / 2, height / 2);
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public float getWidthScaled() {
		return width * getScaleX();
	}

	public float getHeightScaled() {
		return height * getScaleY();
	}

	public void setSize(final float width, final float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean contains(final float sceneX, final float sceneY) {
		final float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
		return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
	}
}

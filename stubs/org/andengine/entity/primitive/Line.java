// Stand-in for AndEngine GLES2 org.andengine.entity.primitive.Line: a line segment from (x, y) to (x2, y2).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Both end points are in the parent's coordinates. A line is never hit by a touch. */
public class Line extends Shape {
	private float x2;
	private float y2;
	private final float lineWidth;

	public Line(final float x1, final float y1, final float x2, final float y2, final float lineWidth, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x1, y1);
		this.x2 = x2;
		this.y2 = y2;
		this.lineWidth = lineWidth;
	}

	public void setPosition(final float x1, final float y1, final float x2, final float y2) {
		setPosition(x1, y1);
		this.x2 = x2;
		this.y2 = y2;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	@Override
	public boolean contains(final float sceneX, final float sceneY) {
		return false;
	}
}

// Stand-in for AndEngine GLES2 org.andengine.entity.primitive.Line: a line segment from (x, y) to (x2, y2).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Both end points are in the parent's coordinates. Nothing is drawn, so only the start point is
 * kept. A line is never hit by a touch.
 */
public class Line extends Shape {
	public Line(final float x1, final float y1, final float x2, final float y2, final float lineWidth, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x1, y1);
	}

	public void setPosition(final float x1, final float y1, final float x2, final float y2) {
		setPosition(x1, y1);
	}

	@Override
	public boolean contains(final float sceneX, final float sceneY) {
		return false;
	}
}

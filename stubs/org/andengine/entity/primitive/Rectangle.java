// Stand-in for AndEngine GLES2 org.andengine.entity.primitive.Rectangle: a plain coloured rectangle (white by default).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
	public Rectangle(final float x, final float y, final float width, final float height, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
	}
}

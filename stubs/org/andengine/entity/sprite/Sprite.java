// Stand-in for AndEngine GLES2 org.andengine.entity.sprite.Sprite: a rectangle showing a texture region (not drawn).
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sized like its texture region unless a size is given. */
public class Sprite extends RectangularShape {
	public Sprite(final float x, final float y, final ITextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion, vertexBufferObjectManager);
	}

	public Sprite(final float x, final float y, final float width, final float height, final ITextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
	}
}

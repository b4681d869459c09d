// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.TextureRegion: position and size of a rectangle in a texture; no texture coordinates.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * A movable, resizable rectangle of a texture.
 */
public class TextureRegion implements ITextureRegion {

	private final ITexture texture;
	private float x;
	private float y;
	private float width;
	private float height;

	public TextureRegion(ITexture texture, float x, float y, float width, float height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getTextureX() {
		return x;
	}

	public float getTextureY() {
		return y;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void setTexturePosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setTextureSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(texture, x, y, width, height);
	}
}

// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.TextureRegion: size of a rectangle in a texture; no texture coordinates.
package org.andengine.opengl.texture.region;

/**
 * A resizable rectangle of a texture. Nothing is drawn, so only its size is kept.
 */
public class TextureRegion implements ITextureRegion {

	private float width;
	private float height;

	public TextureRegion(float width, float height) {
		this.width = width;
		this.height = height;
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
	}

	public void setTextureSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(width, height);
	}
}

// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource: holds the position and size of a source.
package org.andengine.opengl.texture.atlas.source;

/**
 * Keeps a source's position in the atlas and its size.
 */
public abstract class BaseTextureAtlasSource implements ITextureAtlasSource {

	protected int mTextureX;
	protected int mTextureY;
	protected int mTextureWidth;
	protected int mTextureHeight;

	public BaseTextureAtlasSource(int textureX, int textureY, int textureWidth, int textureHeight) {
		mTextureX = textureX;
		mTextureY = textureY;
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
	}

	@Override
	public int getTextureWidth() {
		return mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return mTextureHeight;
	}
}

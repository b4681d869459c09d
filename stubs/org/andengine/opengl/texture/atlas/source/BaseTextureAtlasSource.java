// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource: holds the size of a source.
package org.andengine.opengl.texture.atlas.source;

/**
 * Keeps a source's size; its position in the atlas is not used without GL.
 */
public abstract class BaseTextureAtlasSource {

	protected int mTextureWidth;
	protected int mTextureHeight;

	public BaseTextureAtlasSource(int textureX, int textureY, int textureWidth, int textureHeight) {
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
	}

	public int getTextureWidth() {
		return mTextureWidth;
	}

	public int getTextureHeight() {
		return mTextureHeight;
	}
}

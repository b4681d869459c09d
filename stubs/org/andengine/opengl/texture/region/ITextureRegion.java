// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.ITextureRegion: a rectangle of a texture.
package org.andengine.opengl.texture.region;

/**
 * A rectangle of a texture; its size is in texture pixels.
 */
public interface ITextureRegion {

	float getWidth();

	float getHeight();
}

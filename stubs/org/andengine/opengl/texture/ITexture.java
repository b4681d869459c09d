// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.ITexture: a sized texture that is loaded through a TextureManager; no GL.
package org.andengine.opengl.texture;

/**
 * A texture of a fixed pixel size.
 */
public interface ITexture {

	int getWidth();

	int getHeight();

	void load();

	void unload();
}

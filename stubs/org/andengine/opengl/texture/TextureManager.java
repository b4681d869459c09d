// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.TextureManager: the token atlases are made with; no GL upload.
package org.andengine.opengl.texture;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Nothing is uploaded, so it keeps nothing and loading does nothing.
 */
public class TextureManager {

	public void loadTexture(BitmapTextureAtlas texture) {
	}
}

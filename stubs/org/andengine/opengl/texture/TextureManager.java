// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.TextureManager: keeps the set of loaded textures; no GL upload.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of which textures are loaded.
 */
public class TextureManager {

	private final Set<ITexture> loaded = new HashSet<ITexture>();

	/**
	 * @return false when the texture was already loaded
	 */
	public boolean loadTexture(ITexture texture) {
		return loaded.add(texture);
	}

	public boolean unloadTexture(ITexture texture) {
		return loaded.remove(texture);
	}

	public boolean isTextureLoaded(ITexture texture) {
		return loaded.contains(texture);
	}
}

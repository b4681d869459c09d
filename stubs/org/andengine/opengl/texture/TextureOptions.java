// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.TextureOptions: filter tokens only; nothing is uploaded.
package org.andengine.opengl.texture;

/**
 * Texture filtering choices. Without GL they only name the choice.
 */
public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}

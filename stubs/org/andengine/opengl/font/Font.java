// Stand-in for AndEngine GLES2 org.andengine.opengl.font.Font: keeps its size; no glyph texture is drawn.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * A font of a typeface at a pixel size. Loading registers it with its FontManager and loads its
 * texture.
 */
public class Font implements IFont {

	private final FontManager fontManager;
	private final ITexture texture;
	private final float size;

	public Font(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
		this.fontManager = fontManager;
		this.texture = texture;
		this.size = size;
	}

	/**
	 * The pixel size the font was made with.
	 */
	public float getSize() {
		return size;
	}

	@Override
	public ITexture getTexture() {
		return texture;
	}

	/**
	 * A line takes 1.2 times the font size, the usual ascent plus descent of a typeface.
	 */
	@Override
	public float getLineHeight() {
		return size * 1.2f;
	}

	@Override
	public void load() {
		texture.load();
		fontManager.loadFont(this);
	}

	@Override
	public void unload() {
		texture.unload();
		fontManager.unloadFont(this);
	}
}

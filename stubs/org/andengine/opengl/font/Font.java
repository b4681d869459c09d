// Stand-in for AndEngine GLES2 org.andengine.opengl.font.Font: keeps its size; no glyph texture is drawn.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * A font of a typeface at a pixel size. Without glyph textures, loading and unloading do nothing.
 */
public class Font {

	private final float size;

	public Font(FontManager fontManager, BitmapTextureAtlas texture, Typeface typeface, float size, boolean antiAlias, int color) {
		this.size = size;
	}

	/**
	 * A line takes 1.2 times the font size, the usual ascent plus descent of a typeface.
	 */
	public float getLineHeight() {
		return size * 1.2f;
	}

	public void load() {
	}

	public void unload() {
	}
}

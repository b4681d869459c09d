// Stand-in for AndEngine GLES2 org.andengine.opengl.font.IFont: the font type Text takes; no glyphs.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/**
 * A font that can be loaded and measured.
 */
public interface IFont {

	ITexture getTexture();

	float getLineHeight();

	void load();

	void unload();
}

// Stand-in for AndEngine GLES2 org.andengine.opengl.font.FontManager: keeps the set of loaded fonts.
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of which fonts are loaded.
 */
public class FontManager {

	private final Set<Font> loaded = new HashSet<Font>();

	public void loadFont(Font font) {
		loaded.add(font);
	}

	public void unloadFont(Font font) {
		loaded.remove(font);
	}
}

// Stand-in for AndEngine GLES2 org.andengine.opengl.font.FontManager: the token fonts are made with; no glyph textures.
package org.andengine.opengl.font;

/**
 * Nothing is drawn, so it keeps nothing.
 */
public class FontManager {
}

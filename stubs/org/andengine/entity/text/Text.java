// Stand-in for AndEngine GLES2 org.andengine.entity.text.Text: text with a size computed from the font, not drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One line of text. Width = characters x half the font's line height (about 0.6 x the font
 * size; Paint's measurement under Robolectric is not usable), height = the line height.
 * Setting the text resizes it and moves the scale centre to the new middle.
 */
public class Text extends RectangularShape {
	private final Font font;

	public Text(final float x, final float y, final Font font, final CharSequence text, final int charactersMaximum, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public void setText(final CharSequence text) {
		final float lineHeight = font.getLineHeight();
		setSize(text.length() * lineHeight * 0.5f, lineHeight);
		setScaleCenter(getWidth() / 2, getHeight() / 2);
	}
}

// Stand-in for AndEngine GLES2 org.andengine.entity.text.Text: text with a size computed from the font, not drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Width = characters of the longest line x half the font's line height (about 0.6 x the font
 * size; Paint's measurement under Robolectric is not usable), height = lines x line height.
 * Setting the text resizes it and moves the scale centre to the new middle.
 */
public class Text extends RectangularShape {
	private final IFont font;
	private CharSequence text;

	public Text(final float x, final float y, final IFont font, final CharSequence text, final int charactersMaximum, final VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public IFont getFont() {
		return font;
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(final CharSequence text) {
		this.text = text;
		final String[] lines = text.toString().split("\n", -1);
		int longest = 0;
		for (final String line : lines) {
			longest = Math.max(longest, line.length());
		}
		final float lineHeight = font.getLineHeight();
		setSize(longest * lineHeight * 0.5f, lines.length * lineHeight);
		setScaleCenter(getWidth() / 2, getHeight() / 2);
	}
}

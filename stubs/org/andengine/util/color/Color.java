// Stand-in for AndEngine GLES2 org.andengine.util.color.Color: RGBA floats (0..1) with packing helpers.
package org.andengine.util.color;

/**
 * An RGBA colour. Entities keep no colour (nothing is drawn); the project packs colours for Paint.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	public static final int BLACK_ARGB_PACKED_INT = BLACK.getARGBPackedInt();

	private final float red, green, blue, alpha;

	public Color(final float red, final float green, final float blue) {
		this(red, green, blue, 1);
	}

	public Color(final float red, final float green, final float blue, final float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	private static int channel(final float value) {
		return ((int) (value * 255)) & 0xFF;
	}

	/** 0xAARRGGBB, as android.graphics.Paint expects. */
	public int getARGBPackedInt() {
		return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
	}
}

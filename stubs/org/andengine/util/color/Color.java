// Stand-in for AndEngine GLES2 org.andengine.util.color.Color: RGBA floats (0..1) with packing helpers.
package org.andengine.util.color;

/**
 * A mutable RGBA colour. The constants are shared objects, so entities copy them.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	public static final int BLACK_ARGB_PACKED_INT = BLACK.getARGBPackedInt();

	private float red, green, blue, alpha;

	public Color(final Color color) {
		this(color.red, color.green, color.blue, color.alpha);
	}

	public Color(final float red, final float green, final float blue) {
		this(red, green, blue, 1);
	}

	public Color(final float red, final float green, final float blue, final float alpha) {
		set(red, green, blue, alpha);
	}

	public float getRed() { return red; }
	public float getGreen() { return green; }
	public float getBlue() { return blue; }
	public float getAlpha() { return alpha; }

	public void setAlpha(final float alpha) {
		this.alpha = alpha;
	}

	public void set(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void set(final float red, final float green, final float blue, final float alpha) {
		set(red, green, blue);
		this.alpha = alpha;
	}

	public void set(final Color color) {
		set(color.red, color.green, color.blue, color.alpha);
	}

	private static int channel(final float value) {
		return ((int) (value * 255)) & 0xFF;
	}

	/** 0xAARRGGBB, as android.graphics.Paint expects. */
	public int getARGBPackedInt() {
		return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
	}

	/** 0xAABBGGRR, the packing used for hashing. */
	public int getABGRPackedInt() {
		return channel(alpha) << 24 | channel(blue) << 16 | channel(green) << 8 | channel(red);
	}

	@Override
	public int hashCode() {
		return getABGRPackedInt();
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof Color && ((Color) other).getABGRPackedInt() == getABGRPackedInt();
	}
}

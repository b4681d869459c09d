// Stand-in for AndEngine GLES2 org.andengine.entity.scene.background.Background: a solid colour, kept only as data.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background implements IBackground {
	private final Color color;

	public Background(final float red, final float green, final float blue) {
		this(new Color(red, green, blue));
	}

	public Background(final Color color) {
		this.color = new Color(color);
	}

	@Override
	public Color getColor() {
		return color;
	}
}

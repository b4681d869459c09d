// Stand-in for AndEngine GLES2 org.andengine.entity.scene.background.Background: a solid colour behind a scene; nothing is drawn, so it keeps nothing.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
	public Background(final float red, final float green, final float blue) {
	}

	public Background(final Color color) {
	}
}

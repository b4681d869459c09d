// Stand-in for AndEngine GLES2 org.andengine.entity.scene.background.IBackground: what a Scene shows behind its children.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public interface IBackground {
	Color getColor();
}

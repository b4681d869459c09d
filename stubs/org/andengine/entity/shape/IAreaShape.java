// Stand-in for AndEngine GLES2 org.andengine.entity.shape.IAreaShape: a shape with a width and height.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IAreaShape extends IEntity {
	float getWidth();

	float getHeight();
}

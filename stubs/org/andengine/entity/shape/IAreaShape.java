// Stand-in for AndEngine GLES2 org.andengine.entity.shape.IAreaShape: a shape with a width and height.
package org.andengine.entity.shape;

public interface IAreaShape extends IShape {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setWidth(float width);

	void setHeight(float height);

	void setSize(float width, float height);
}

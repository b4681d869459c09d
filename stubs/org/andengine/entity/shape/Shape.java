// Stand-in for AndEngine GLES2 org.andengine.entity.shape.Shape: base of touchable entities, no drawing.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected Shape(final float x, final float y) {
		super(x, y);
	}

	/** Not handled unless a subclass says so. */
	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		return false;
	}
}

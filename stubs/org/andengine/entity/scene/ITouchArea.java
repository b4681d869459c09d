// Stand-in for AndEngine GLES2 org.andengine.entity.scene.ITouchArea: something a Scene can hit-test and touch.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(float sceneX, float sceneY);

	float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

	boolean onAreaTouched(TouchEvent event, float localX, float localY);
}

// Stand-in for AndEngine GLES2 org.andengine.entity.scene.CameraScene: a scene fixed to the screen (camera-scene coordinates).
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * Its children live in camera-scene coordinates: (0, 0) is the top-left corner of the screen and
 * units are unzoomed screen units, whatever the camera's centre and zoom. It takes touches in scene
 * coordinates, converts them, and converts them back if it does not handle them. The engine only
 * touches the HUD of its camera, so the camera is always set by then.
 */
public class CameraScene extends Scene {
	private Camera camera;

	public void setCamera(final Camera camera) {
		this.camera = camera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent event) {
		camera.convertSceneToCameraSceneTouchEvent(event);
		if (super.onSceneTouchEvent(event)) {
			return true;
		}
		camera.convertCameraSceneToSceneTouchEvent(event);
		return false;
	}
}

package com.evsavio.kidsgames;

import org.andengine.engine.camera.ZoomCamera;

/**
 * The game camera: a zoom camera that also converts between scene coordinates and camera-scene
 * (HUD) coordinates.
 */
public class GameScene extends ZoomCamera {

	public GameScene(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/** @return a new {x, y} in HUD coordinates for the scene point (x, y) */
	public float[] sceneToCamera(float x, float y) {
		return getCameraSceneCoordinatesFromSceneCoordinates(x, y);
	}

	/** @return a new {x, y} in scene coordinates for the HUD point (x, y) */
	public float[] cameraToScene(float x, float y) {
		return getSceneCoordinatesFromCameraSceneCoordinates(x, y);
	}
}

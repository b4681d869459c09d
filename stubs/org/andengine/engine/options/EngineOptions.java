// Stand-in for AndEngine GLES2 org.andengine.engine.options.EngineOptions: holds the camera and the settings an activity gives its engine.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * What the engine is built from. Without a window or GL surface of its own, the stand-in uses only
 * the camera; fullscreen, orientation and resolution policy come from the manifest and the view.
 */
public class EngineOptions {

	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();
	private final TouchOptions touchOptions = new TouchOptions();

	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, RatioResolutionPolicy resolutionPolicy,
			Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}

	public TouchOptions getTouchOptions() {
		return touchOptions;
	}
}

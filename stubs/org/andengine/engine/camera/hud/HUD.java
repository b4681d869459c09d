// Stand-in for AndEngine GLES2 org.andengine.engine.camera.hud.HUD: the camera's screen-fixed overlay scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/**
 * A CameraScene set on a camera with Camera.setHUD; the engine updates it through the camera and
 * offers it every touch before the scene.
 */
public class HUD extends CameraScene {
}

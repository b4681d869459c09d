// Stand-in for AndEngine GLES2 org.andengine.engine.camera.Camera: the visible part of the scene, plus its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.input.touch.TouchEvent;

/**
 * The rectangle of the scene that is shown, origin top-left, y down.
 *
 * Coordinate spaces:
 * - surface: pixels of the view, (0, 0) top-left, surfaceWidth x surfaceHeight;
 * - scene: the Scene's own coordinates;
 * - camera-scene: the HUD's coordinates, (0, 0) at the top-left of the screen in unzoomed units.
 * The Engine turns a surface touch into a scene touch with
 * {@link #convertSurfaceToSceneTouchEvent}: x = getXMin() + surfaceX / surfaceWidth * getWidth()
 * (same for y; zoom-aware through getXMin/getWidth). It offers the event to the HUD first (the HUD,
 * a CameraScene, converts scene to camera-scene coordinates with
 * {@link #convertSceneToCameraSceneTouchEvent} and back if it declines), then to the scene.
 * Scene to camera-scene: cameraX = (sceneX - getXMin()) * zoom, zoom being 1 here.
 */
public class Camera {
	protected float xMin;
	protected float xMax;
	protected float yMin;
	protected float yMax;
	private HUD hud;

	public Camera(final float x, final float y, final float width, final float height) {
		this.xMin = x;
		this.xMax = x + width;
		this.yMin = y;
		this.yMax = y + height;
	}

	public float getXMin() { return xMin; }
	public float getXMax() { return xMax; }
	public float getYMin() { return yMin; }
	public float getYMax() { return yMax; }

	public float getWidth() {
		return getXMax() - getXMin();
	}

	public float getHeight() {
		return getYMax() - getYMin();
	}

	public float getCenterX() {
		return (xMin + xMax) / 2;
	}

	public float getCenterY() {
		return (yMin + yMax) / 2;
	}

	/** Moves the view so that its centre is at the given scene point. */
	public void setCenter(final float centerX, final float centerY) {
		final float dx = centerX - getCenterX();
		final float dy = centerY - getCenterY();
		xMin += dx;
		xMax += dx;
		yMin += dy;
		yMax += dy;
	}

	public void offsetCenter(final float dx, final float dy) {
		setCenter(getCenterX() + dx, getCenterY() + dy);
	}

	public boolean hasHUD() {
		return hud != null;
	}

	public HUD getHUD() {
		return hud;
	}

	/** Sets (or with null removes) the HUD and gives it this camera. */
	public void setHUD(final HUD hud) {
		this.hud = hud;
		if (hud != null) {
			hud.setCamera(this);
		}
	}

	protected float getZoom() {
		return 1;
	}

	/** Returns a new array each call. */
	public float[] getCameraSceneCoordinatesFromSceneCoordinates(final float sceneX, final float sceneY) {
		return new float[] { (sceneX - getXMin()) * getZoom(), (sceneY - getYMin()) * getZoom() };
	}

	/** Returns a new array each call. */
	public float[] getSceneCoordinatesFromCameraSceneCoordinates(final float cameraX, final float cameraY) {
		return new float[] { getXMin() + cameraX / getZoom(), getYMin() + cameraY / getZoom() };
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent event) {
		final float[] point = getCameraSceneCoordinatesFromSceneCoordinates(event.getX(), event.getY());
		event.set(point[0], point[1]);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent event) {
		final float[] point = getSceneCoordinatesFromCameraSceneCoordinates(event.getX(), event.getY());
		event.set(point[0], point[1]);
	}

	public void convertSurfaceToSceneTouchEvent(final TouchEvent event, final int surfaceWidth, final int surfaceHeight) {
		event.set(getXMin() + event.getX() / surfaceWidth * getWidth(), getYMin() + event.getY() / surfaceHeight * getHeight());
	}

	/** Updates the HUD. */
	public void onUpdate(final float secondsElapsed) {
		if (hud != null) {
			hud.onUpdate(secondsElapsed);
		}
	}
}

// Stand-in for AndEngine GLES2 org.andengine.engine.Engine: update loop on the Android main Looper (no update thread, no GL) and touch dispatch to HUD and scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the camera, the current scene and the managers. While started it ticks every ~16 ms on
 * the main Looper; a tick runs the queued touches, the runOnUpdateThread runnables, the engine's
 * update handlers, the camera (and so its HUD) and then the scene. Touches arrive in surface
 * pixels; the surface is as large as the camera at zoom 1.
 */
public class Engine implements View.OnTouchListener {

	private static final long FRAME_MILLIS = 16;

	private final Camera camera;
	private final int surfaceWidth;
	private final int surfaceHeight;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final SoundManager soundManager = new SoundManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();

	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			long elapsed = now - lastFrameMillis;
			lastFrameMillis = now;
			onUpdate(elapsed * 1000000L);
			if (running) {
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	private Scene scene;
	private boolean running;
	private long lastFrameMillis;

	public Engine(EngineOptions engineOptions) {
		this.camera = engineOptions.getCamera();
		this.surfaceWidth = (int) camera.getWidth();
		this.surfaceHeight = (int) camera.getHeight();
	}

	/** Only called while stopped (KidsGamesActivity checks isRunning). */
	public void start() {
		running = true;
		lastFrameMillis = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	public boolean isRunning() {
		return running;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.remove(updateHandler);
	}

	/**
	 * Runs the runnable at the start of the next tick, never at once.
	 */
	public void runOnUpdateThread(Runnable runnable) {
		updateThreadRunnables.add(runnable);
	}

	/**
	 * One tick: queued touches, runnables, engine update handlers, camera (with its HUD), scene.
	 * Touches and runnables queued during the tick wait for the next one.
	 */
	public void onUpdate(long nanosElapsed) {
		float secondsElapsed = nanosElapsed / 1000000000f;
		List<TouchEvent> touches = new ArrayList<TouchEvent>(touchEvents);
		touchEvents.clear();
		for (TouchEvent touchEvent : touches) {
			onTouchEvent(touchEvent);
		}
		List<Runnable> runnables = new ArrayList<Runnable>(updateThreadRunnables);
		updateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			updateHandler.onUpdate(secondsElapsed);
		}
		camera.onUpdate(secondsElapsed);
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}

	/**
	 * Dispatches a touch in surface pixels at once: to the camera's HUD first, then, if the HUD
	 * does not handle it, to the scene.
	 */
	public boolean onTouchEvent(TouchEvent surfaceTouchEvent) {
		camera.convertSurfaceToSceneTouchEvent(surfaceTouchEvent, surfaceWidth, surfaceHeight);
		if (camera.hasHUD() && camera.getHUD().onSceneTouchEvent(surfaceTouchEvent)) {
			return true;
		}
		return scene != null && scene.onSceneTouchEvent(surfaceTouchEvent);
	}

	/**
	 * Splits a finger's MotionEvent into one TouchEvent per pointer concerned (a MOVE gives one per
	 * pointer; POINTER_DOWN/POINTER_UP become DOWN/UP) and queues them for the next tick. Ignored
	 * while the engine is stopped.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (!running) {
			return false;
		}
		int action = motionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < motionEvent.getPointerCount(); i++) {
				queueTouch(motionEvent, i, TouchEvent.ACTION_MOVE);
			}
			return true;
		}
		int pointerIndex = motionEvent.getActionIndex();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			queueTouch(motionEvent, pointerIndex, TouchEvent.ACTION_DOWN);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			queueTouch(motionEvent, pointerIndex, TouchEvent.ACTION_UP);
			return true;
		case MotionEvent.ACTION_CANCEL:
			queueTouch(motionEvent, pointerIndex, TouchEvent.ACTION_CANCEL);
			return true;
		default:
			return false;
		}
	}

	private void queueTouch(MotionEvent motionEvent, int pointerIndex, int action) {
		touchEvents.add(TouchEvent.obtain(motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex), action,
				motionEvent.getPointerId(pointerIndex), MotionEvent.obtain(motionEvent)));
	}
}

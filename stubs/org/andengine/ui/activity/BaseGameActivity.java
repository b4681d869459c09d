// Stand-in for AndEngine GLES2 org.andengine.ui.activity.BaseGameActivity: an Activity with a plain View that feeds touches to the engine; the game is created on the main Looper after the first onResume.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Builds the engine in onCreate. The first onResume posts the game creation (resources, scene,
 * populate) and then starts the engine; onPause stops it and a later onResume starts it again.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {

	protected Engine mEngine;

	private boolean gameCreationPosted;
	private boolean gameCreated;

	public Engine onCreateEngine(EngineOptions engineOptions) {
		return new Engine(engineOptions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		FrameLayout view = new FrameLayout(this);
		view.setOnTouchListener(mEngine);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!gameCreationPosted) {
			gameCreationPosted = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					createGame();
				}
			});
		} else if (gameCreated) {
			onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gameCreated) {
			onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mEngine != null) {
			mEngine.stop();
		}
		mEngine = null;
	}

	@Override
	public void onResumeGame() {
		mEngine.start();
	}

	@Override
	public void onPauseGame() {
		mEngine.stop();
	}

	private void createGame() {
		if (mEngine == null) {
			return;
		}
		runStep(() -> onCreateResources(() -> runStep(() -> onCreateScene(scene -> {
			mEngine.setScene(scene);
			runStep(() -> onPopulateScene(scene, () -> {
				gameCreated = true;
				onResumeGame();
			}));
		}))));
	}

	private interface Step {
		void run() throws Exception;
	}

	/**
	 * A failing game hook fails the caller: checked exceptions are wrapped.
	 */
	private static void runStep(Step step) {
		try {
			step.run();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return mEngine.getSoundManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(Runnable runnable) {
		mEngine.runOnUpdateThread(runnable);
	}
}

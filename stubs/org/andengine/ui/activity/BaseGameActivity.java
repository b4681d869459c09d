// Stand-in for AndEngine GLES2 org.andengine.ui.activity.BaseGameActivity: an Activity with a plain View that feeds touches to the engine; the game is created on the main Looper after the first onResume.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Builds the engine in onCreate. The first onResume posts the game creation (resources, scene,
 * populate). Starting and stopping the engine is left to the subclass (KidsGamesActivity does it
 * in onResume and onPause).
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {

	protected Engine mEngine;

	private boolean gameCreationPosted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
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
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.stop();
		mEngine = null;
	}

	private void createGame() {
		if (mEngine == null) {
			return;
		}
		onCreateResources(() -> onCreateScene(scene -> {
			mEngine.setScene(scene);
			onPopulateScene(scene, () -> {
			});
		}));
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

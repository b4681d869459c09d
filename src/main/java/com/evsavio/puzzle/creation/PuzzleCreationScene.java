package com.evsavio.puzzle.creation;

import android.graphics.Point;
import android.net.Uri;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.ResourcesManager;
import com.evsavio.puzzle.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.IVertexBufferObjectManager;

/**
 * Scene for building a puzzle from the image at imageUri. It installs its own PuzzleHud on the
 * scene camera.
 */
public class PuzzleCreationScene extends BaseScene implements TypedScene {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = PuzzleCreationScene.class
			.getSimpleName();

	private Camera camera;
	private PuzzleHud hud;

	private MainActivity activity = ResourcesManager.getInstance().activity;
	@SuppressWarnings("unused")
	private SceneManager sceneManager;
	private ResourcesManager gameContext;
	private Uri imageUri;

	public PuzzleCreationScene(Uri imageUri) {
		super(ResourcesManager.getInstance().activity);
		this.imageUri = imageUri;
		gameContext = ResourcesManager.getInstance();
		sceneManager = SceneManager.getInstance();

	}

	@Override
	public int getSceneType() {
		return SceneManager.SceneType.SCENE_PUZZLE_CREATION.ordinal();
	}

	@Override
	protected void onSceneShown() {

	}

	@Override
	protected void onSceneHidden() {

	}

	@Override
	protected void createScene() {

		camera = this.activity.getSceneCamera();

        // A new HUD is made each time the scene is created, and disposeScene takes it off the
        // camera.
        hud = new PuzzleHud(this.activity);
        hud.addScene(this);

        camera.setHUD(hud);

		// Background sprite

		IVertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();
		Sprite backSprite = new Sprite(0, 0, gameContext.splashBack.textureRegion, vbo);
		backSprite.setScaleCenter(0, 0);
		Point size = this.activity.getScreenSize();

		// The larger ratio, scaled from the top-left, makes the background cover the whole screen
		// and crops the overflow. For example, an 800x600 image on a 1280x720 screen gives ratios
		// 1.2 and 1.6, so 1.6 is used and the image is 1280x960.
		float scaleHeight = size.y / backSprite.getHeight();
		float scaleWidth = size.x / backSprite.getWidth();

		if (scaleHeight > scaleWidth) {
			backSprite.setScale(scaleHeight);
		} else {
			backSprite.setScale(scaleWidth);
		}

		attachChild(backSprite);
	}

	@Override
	protected void disposeScene() {
		clearTouchAreas();
		detachChildren();
		if(camera.hasHUD()){
			camera.setHUD(null);
		}
	}

	@Override
	public void onBackKeyPressed() {
		// Back from this scene goes to the about scene.
		sceneManager.showAboutScene();
	}

}

package com.evsavio.puzzle.creation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.texture.TextureSource;
import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.PuzzleLevel;
import com.evsavio.puzzle.ResourcesManager;
import com.evsavio.puzzle.SceneManager;
import com.evsavio.puzzle.custom.CustomPuzzleLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scene for building a puzzle from the image at imageUri. It installs its own PuzzleHud on the
 * scene camera, shows the image in the HUD's centre square and saves it as a custom puzzle when
 * the HUD's save button is released.
 */
public class PuzzleCreationScene extends BaseScene implements TypedScene {
	private static final String LOG_TAG = PuzzleCreationScene.class
			.getSimpleName();

	private Camera camera;
	private PuzzleHud hud;

	private MainActivity activity = ResourcesManager.getInstance().activity;
	private SceneManager sceneManager;
	private ResourcesManager gameContext;
	private Uri imageUri;
	// The new puzzle: a copy of the image in app storage, split like the first levels.
	private PuzzleLevel level;

	private static final int GRID_SIZE = 4;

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
		int id = nextPuzzleId();
		File copy = new File(activity.getFilesDir(), "custom_puzzle_" + id + ".jpg");
		try {
			copyImage(copy);
		} catch (IOException e) {
			throw new IllegalStateException("image not copied: " + imageUri, e);
		}
		level = new PuzzleLevel(id, GRID_SIZE, GRID_SIZE, Uri.fromFile(copy).toString());
		level.setFromAsset(false);
		level.loadTextures(activity);
	}

	@Override
	protected void onSceneHidden() {
		level.release();
	}

	/**
	 * One above the highest saved id, and above the action tiles' ids 10001 to 10004. Until the
	 * puzzle is saved its id stays free, so an unsaved copy is overwritten by the next one.
	 */
	private int nextPuzzleId() {
		int id = 10004;
		for (PuzzleLevel saved : CustomPuzzleLoader.loadCustomPuzzles(activity)) {
			id = Math.max(id, saved.getId());
		}
		return id + 1;
	}

	/**
	 * Writes the whole picked image, in its own shape, as a JPEG. The image is read as a
	 * TextureSource reads it, downsampled only so that it fits a texture; a large or non-square
	 * one then plays in zoom mode.
	 */
	private void copyImage(File file) throws IOException {
		Bitmap image = TextureSource.fromUri(activity, imageUri).onLoadBitmap(Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * Appends the puzzle to custom_puzzles_list.dat as id;path;columns;rows and goes back to the
	 * custom puzzles, where it can be played.
	 */
	void savePuzzle() {
		String line = level.getId() + ";" + level.getAssetPath() + ";"
				+ level.getColumns() + ";" + level.getRows() + "\n";
		try (OutputStream out = activity.openFileOutput("custom_puzzles_list.dat",
				Context.MODE_APPEND)) {
			out.write(line.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e(LOG_TAG, "custom puzzle not saved", e);
		}
		sceneManager.showCustomPuzzlesScene();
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

		VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();
		Sprite backSprite = new Sprite(0, 0, gameContext.splashBack.region, vbo);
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

		// The puzzle image fits inside the HUD's centre square, centred in it.
		RectF centre = hud.getCentreArea();
		Sprite imageSprite = new Sprite(0, 0, level.getTextureRegion(), vbo);
		imageSprite.setScaleCenter(0, 0);
		imageSprite.setScale(Math.min(centre.width() / imageSprite.getWidth(),
				centre.height() / imageSprite.getHeight()));
		imageSprite.setPosition(centre.centerX() - imageSprite.getWidthScaled() / 2,
				centre.centerY() - imageSprite.getHeightScaled() / 2);
		attachChild(imageSprite);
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
		// Back from this scene goes back to the custom puzzles.
		sceneManager.showCustomPuzzlesScene();
	}

}

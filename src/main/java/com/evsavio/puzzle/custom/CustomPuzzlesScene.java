/*
 * Shows a scrolling menu of action tiles followed by the saved custom puzzles, and lets a saved
 * puzzle be dragged onto the trash tile to delete it. The constructor builds the level list once:
 * gallery, camera (only when some activity handles image capture), trash and import tiles with ids
 * 10001 to 10004, then each saved puzzle, unlocked. A tap opens an action tile or starts a puzzle
 * game. A long press on a puzzle starts a drag, onLevelScroll moves the tile, onLevelReleased puts
 * it back or asks for confirmation, and onDialogResult finishes the delete, with draggedItem and
 * the drag start fields carrying state between these calls.
 */
package com.evsavio.puzzle.custom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.LevelList;
import com.evsavio.kidsgames.LockedLevel;
import com.evsavio.kidsgames.PieceAnimator;
import com.evsavio.kidsgames.TextFileReader;
import com.evsavio.kidsgames.hud.LoadingHud;
import com.evsavio.kidsgames.menu.LevelMenu;
import com.evsavio.kidsgames.menu.LevelMenuScene;
import com.evsavio.kidsgames.menu.LevelProgress;
import com.evsavio.kidsgames.menu.MenuItemListener;
import com.evsavio.kidsgames.menu.MenuLevel;
import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.MenuActionListener;
import com.evsavio.puzzle.PuzzleLevel;
import com.evsavio.puzzle.ResourcesManager;
import com.evsavio.puzzle.SceneManager;
import com.evsavio.puzzle.jigsaw.game.free.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

public class CustomPuzzlesScene extends BaseScene implements MenuItemListener,
		LevelProgress, MenuActionListener {
	private static final String LOG_TAG = CustomPuzzlesScene.class
			.getSimpleName();

	LevelMenu menuLayout;
	private LevelMenuScene menuImages;
	LoadingHud hud;
	/**
	 * The tile waiting for the delete dialog's answer. It is set only when a tile is released over
	 * the trash.
	 */
	private MenuLevel draggedItem = null;
	/**
	 * Where, and in which parent, a dragged tile sat before the drag. putBack restores the tile
	 * from these. This class only reads them and resets them.
	 */
	float dragStartX = 0f;
	float dragStartY = 0f;
	float dragStartScale = 0f;
	IEntity dragParent = null;

	MainActivity activity = ResourcesManager.getInstance().activity;
	private ResourcesManager gameContext = ResourcesManager.getInstance();
	SceneManager sceneManager = SceneManager.getInstance();

	private LevelList levelList = new LevelList(activity);

	private LockedLevel trashButton;

	public CustomPuzzlesScene() {
		super(ResourcesManager.getInstance().activity);

		LockedLevel image = new LockedLevel(10001,
				"custom/create_puzzle_gallery.png",
				new GalleryPickListener(this));
		image.setLocked(false);
		levelList.add(image);

		if (canCaptureImage()) {
			image = new LockedLevel(10002,
					"custom/create_puzzle_camera.png",
					new CameraPickListener(this));
			image.setLocked(false);
			levelList.add(image);
		}
		trashButton = new LockedLevel(10003,
				"custom/custom_puzzles_trash_icon.png",
				new TrashButtonListener(this));
		trashButton.setLocked(false);
		levelList.add(trashButton);

		image = new LockedLevel(10004,
				"custom/create_puzzle_gallery.png",
				new ImportListener(this));
		image.setLocked(false);
		levelList.add(image);

		List<PuzzleLevel> puzzles = CustomPuzzleLoader.loadCustomPuzzles(activity);
		for (PuzzleLevel level : puzzles) {
			level.setLocked(false);
		}
		levelList.addAll(puzzles);
	}

	@Override
	public int getSceneType() {
		return SceneManager.SceneType.SCENE_CUSTOM_PUZZLES.ordinal();
	}

	@Override
	protected void onSceneShown() {
	}

	@Override
	protected void onSceneHidden() {
	}

	@Override
	protected void createScene() {

		Sprite backSprite = new Sprite(0, 0, gameContext.splashBack.region,
				activity.getVertexBufferObjectManager());
		backSprite.setScaleCenter(0, 0);
		Point size = activity.getScreenSize();
		// Scaling by the larger ratio covers the whole screen and crops the overflow. For example,
		// a 1024x1024 image on 1280x720 gets max(0.70, 1.25) = 1.25.
		float scaleHeight = size.y / backSprite.getHeight();
		float scaleWidth = size.x / backSprite.getWidth();
		if (scaleHeight > scaleWidth) {
			backSprite.setScale(scaleHeight);
		} else {
			backSprite.setScale(scaleWidth);
		}
		attachChild(backSprite);

		menuLayout = new LevelMenu(activity, this, levelList, gameContext,
				gameContext);
		menuLayout.applyLevelProgress(this);
		// The tile images (action icons and saved puzzles), in levelList order.
		menuImages = new LevelMenuScene(size.x, size.y, 5, levelList,
				activity.getGraphicsPath(), activity.getTextureManager(),
				activity.getAssets(), null);
		menuImages.load();
		menuLayout.loadProgress(menuImages);
		menuLayout.attachTo(this);
		hud = new LoadingHud();
		hud.show();
		activity.getSceneCamera().setHUD(hud);

		// Binding on down and on move keeps a dragged tile receiving events after the finger
		// leaves its area.
		setOnAreaTouchTraversalFrontToBack();
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	protected void disposeScene() {
		Camera camera = activity.getSceneCamera();
		if (camera.hasHUD()) {
			camera.setHUD(null);
		}
		clearTouchAreas();
		detachChildren();
		menuImages.unload();
		menuLayout.releaseMenuLevels();
	}

	@Override
	public void onBackKeyPressed() {
		sceneManager.showMenuScene();
	}

	protected boolean canCaptureImage() {
		Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				captureIntent, 0);
		// True when at least one installed activity answers ACTION_IMAGE_CAPTURE. The camera tile
		// is added only then.
		return activities.size() > 0;
	}

	@Override
	public void onMenuLevelClick(GameLevel item) {
		// Action tiles are LockedLevel and are opened. Saved puzzles start the puzzle game scene
		// with that level.
		if (item instanceof LockedLevel) {
			((LockedLevel) item).open();
		} else if (item instanceof PuzzleLevel) {
			PuzzleLevel puzzle = (PuzzleLevel) item;
			sceneManager.startGameScene(SceneManager.SceneType.SCENE_GAME_PUZZLE_PL,
					puzzle);
		}
	}

	@Override
	public void onLevelScrollStarted(final MenuLevel item, float deltaX, float deltaY) {

	}

	private boolean isOverTrash(MenuLevel level) {
		// The tile's scene position is converted to menuLayout coordinates, and the trash position
		// is shifted by the scroll offset, so both are in the same space. The tile counts as over
		// the trash when it lies within half the trash tile's scaled width, for example within 50
		// for a 100-wide trash.
		float[] levelCoords = this.menuLayout.convertSceneToLocalCoordinates(
				level.getX(), level.getY());
		MenuLevel trashLevel = menuLayout.findMenuLevelByData(trashButton);
		double distance = PieceAnimator.distance(levelCoords[0],
				levelCoords[1], trashLevel.getX(), trashLevel.getY()
						+ menuLayout.getScrollOffset());
		return (float) distance <= trashLevel.getWidthScaled() / 2;
	}

	@Override
	public void onLevelScroll(MenuLevel item, float deltaX, float deltaY) {
		// Moves the tile by the drag delta. Once its y drops below a tenth of the screen height
		// while the menu is scrolled (offset below zero), menu scrolling is turned off. The
		// highlight shows whether a drop would delete.
		item.setPosition(item.getX() + deltaX, item.getY() + deltaY);
		Point size = activity.getScreenSize();
		if (item.getY() < size.y / 10 && menuLayout.getScrollOffset() < 0) {
			menuLayout.setScrollable(false);
		}
		item.setHighlightVisible(isOverTrash(item));
	}

	@Override
	public void onLevelReleased(MenuLevel item, float deltaX, float deltaY) {
		// Only a selected tile is handled. Over the trash, the last delta is applied and the tile
		// stays where it is until the dialog answers. Anywhere else, it goes straight back.
		if (item != null && item.isSelected()) {
			if (isOverTrash(item)) {
				item.setPosition(item.getX() + deltaX, item.getY() + deltaY);
				draggedItem = item;

				activity.showTextDialog(this,
						activity.getResources().getString(R.string.delete_dialog),
						"remove_level_basic_dialog_fragment");
			} else {
				putBack(item);
			}
		}
	}

	/**
	 * Precondition: dragParent and the drag start values were set when the drag began, because the
	 * tile is reattached to dragParent. Afterwards they are cleared.
	 */
	private void putBack(MenuLevel item) {
		item.detachSelf();
		dragParent.attachChild(item);
		item.setPosition(dragStartX, dragStartY);
		item.setScale(dragStartScale);
		item.setSelected(false);

		dragStartX = 0;
		dragStartY = 0;
		dragStartScale = 0;
		dragParent = null;
	}

	@Override
	public void onMenuLevelLongClick(final MenuLevel item) {
		// Only saved puzzles can be dragged. The drag setup is posted to the engine's update
		// thread instead of running in this callback.
		if (item.getLevel() instanceof PuzzleLevel) {
			activity.runOnUpdateThread(new ItemDropRunnable(this, item));
		}
	}

	/**
	 * The answer to the delete dialog shown when a tile is dropped on the trash. Yes removes the
	 * puzzle from the list, its line from custom_puzzles_list.dat and its image copy, and shows the
	 * menu again without it. No puts the tile back where the drag began.
	 */
	@Override
	public void onDialogResult(String tag, boolean positive) {
		// draggedItem is read and cleared before the answer is acted on. The tag is not checked.
		MenuLevel item = draggedItem;
		draggedItem = null;
		if (positive) {
			PuzzleLevel puzzle = (PuzzleLevel) item.getLevel();
			levelList.remove(puzzle);
			unregisterTouchArea(item);
			item.detachSelf();
			removeSavedPuzzle(puzzle);
			sceneManager.showCustomPuzzlesScene();
		} else {
			putBack(item);
			item.setHighlightVisible(false);
		}
	}

	/**
	 * Rewrites custom_puzzles_list.dat without the puzzle's line (the one starting with its id).
	 */
	private void removeSavedPuzzle(PuzzleLevel puzzle) {
		StringBuilder kept = new StringBuilder();
		TextFileReader textReader = new TextFileReader(activity);
		if (textReader.exists("custom_puzzles_list.dat")) {
			String line;
			while ((line = textReader.readLine()) != null) {
				// Matching the id followed by ';' keeps ids that only start with the same digits.
				// For example, deleting 10005 keeps a line for 100050.
				if (!line.startsWith(puzzle.getId() + ";")) {
					kept.append(line).append('\n');
				}
			}
			textReader.close();
		}
		// MODE_PRIVATE replaces the file instead of appending, so the kept lines become the whole
		// list. A failed write is only logged, and the image is still deleted.
		try (OutputStream out = activity.openFileOutput(
				"custom_puzzles_list.dat", Context.MODE_PRIVATE)) {
			out.write(kept.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e(LOG_TAG, "custom puzzle list not written", e);
		}
		// The asset path is a file URI, as savePuzzle writes it, so its path part names the image
		// copy. The result of delete is ignored.
		new File(Uri.parse(puzzle.getAssetPath()).getPath()).delete();
	}
}

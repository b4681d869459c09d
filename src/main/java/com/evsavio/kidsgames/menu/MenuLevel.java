package com.evsavio.kidsgames.menu;

import android.os.Handler;
import android.util.Log;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.kidsgames.LevelListener;
import com.evsavio.kidsgames.PieceAnimator;
import com.evsavio.kidsgames.input.LongClickDetector;
import com.evsavio.kidsgames.input.LongClickListener;
import com.evsavio.kidsgames.input.TapDetector;
import com.evsavio.kidsgames.input.TapListener;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
* A rectangle holding a level icon sprite, and enapsulating all the state / logic associated with that level.
*/
public class MenuLevel extends Rectangle implements TapListener, LongClickListener, LevelListener, IScrollDetectorListener {

	static String logTag = "[COLD-KID-MenuLevel]";
	static boolean debugEnabled = false;

	final MenuResourceProvider textureLibrary;

	/** The main level itself, holding state. */
	public final GameLevel level;

	private Sprite frameImageSprite;
	private TiledSprite awardSprite;

	Handler handler;

	Entity lockedShape; // Semi-transparent black overlay, as "disabled" hint
	AnimatedSprite lockSprite; // The lock icon

	/** Tells if the lock indicator is waiting to be detached. */
	boolean lockPending = false;

	/** Base scale of the icon sprite. */
	float baseScale;

	/** Initial position of the icon sprite, relative to this rectangle. */
	float initialX, initialY;

	/** Level's customized frame {@link ITextureRegion}, if any. */
	private ITextureRegion frameRegion = null;

	/** Offset X, in pixels, added to the position of the picture inside the {@link #frameRegion}. */
	private float frameOffsetX;
	/** Offset Y, in pixels, added to the position of the picture inside the {@link #frameRegion}. */
	private float frameOffsetY;
	/** Value to make picture fit in target frame. */
	private float frameScale;

	/** Main sprite showing the level icon. */
	public Sprite iconSprite;

	/** Rectangle shown to highlight the level. */
	private Rectangle highlightRect = null;
	/** Sprite rendered as background; hidden while the level is selected. */
	Sprite baseSprite;

	/** Listener to which level click events are delegated. */
	private MenuItemListener itemListener;

	/** Listeners notified when the level gets unlocked. */
	private ArrayList<AwardListener> awardListeners;
	/** Listener for scroll gestures on a selected level. */
	private LevelProgress gestureListener;

	/** The owning activity. */
	KidsGamesActivity activity;

	boolean isEnabled = true;

	private boolean selected = false;

	// Creates a level without a custom frame; the position is always (0, 0)
	public MenuLevel(KidsGamesActivity pActivity, MenuItemListener pListener, GameLevel pLevel, float pX, float pY, float pWidth,
			float pHeight, MenuResourceProvider pTextureLibrary, VertexBufferObjectManager pVertexBufferObjectManager) {

		// A null frame leaves frameRegion null, so frameScale and the frame offsets stay zero and
		// are never read.
		this(pActivity, pListener, pLevel, 0, 0, pWidth, pHeight, pTextureLibrary, null, 0, 0, 0, pVertexBufferObjectManager);
	}

	public MenuLevel(KidsGamesActivity pActivity, MenuItemListener pListener, GameLevel pLevel, float pX, float pY, float pWidth,
			float pHeight, MenuResourceProvider pTextureLibrary, ITextureRegion pFrame,
			float pFrameScale, float pOffsetX, float pOffsetY, VertexBufferObjectManager pVertexBufferObjectManager) {

		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);

		this.activity = pActivity;
		this.itemListener = pListener;

		this.level = pLevel;
		// This item receives completion and unlock callbacks from its level; the handlers compare
		// ids before acting.
		this.level.addListener(this);
		this.awardListeners = new ArrayList<AwardListener>();

		this.textureLibrary = pTextureLibrary;

		this.handler = this.activity.getHandler();

		if (pFrame != null) {
			if (debugEnabled)Log.v(logTag, "MenuLevel(). pFrame in " + pOffsetX + ", " + pOffsetY);

			this.frameRegion = pFrame;
			this.frameScale = pFrameScale;
			this.frameOffsetX = pOffsetX;
			this.frameOffsetY = pOffsetY;
		}

		this.tapDetector = new TapDetector(activity, this);
		this.longClickDetector = new LongClickDetector(activity, this);
		// A minimum distance of zero makes any drag movement count as a scroll.
		this.scrollDetector = new ScrollDetector(0, this);
	}

	/**
	 * Runs only while lockPending is set. Both lockSprite and lockedShape must then be non-null,
	 * because DetachLockRunnable dereferences both.
	 */
	private void detachLockIndicator() { // Bye lock
		if (!lockPending) {
			return; // Nothing to do!
		}

		this.lockSprite.stopAnimation();

		// Detaching is queued on the update thread so the scene graph is not changed while it is
		// being updated or drawn.
		activity.runOnUpdateThread(new DetachLockRunnable(this));
	}

	private void updateAward() {
		if (debugEnabled)Log.d(logTag, "updateAward()");

		// Create award sprite if it wasn't done previously
		if ((awardSprite == null) && (level.getStars() != -1)) {
			if (debugEnabled)Log.v(logTag, "MenuLevel(" + level.getId() + ") updating award");

			VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();

			// A quarter of the icon's on-screen width, e.g. 240 px scaled width gives a 60 px
			// award.
			float awardSize = 3 * iconSprite.getWidthScaled() / 12;

			awardSprite =
					new TiledSprite(0, 0, this.textureLibrary.getStatusIcons().region, vbo);
			awardSprite.setScaleCenter(0, 0);
			// As a child of iconSprite the award inherits its scale, so that scale is divided out.
			// With a 40 px texture and icon scale 0.5: 60 / (0.5 * 40) = 3, and 40 * 3 * 0.5 = 60
			// px on screen.
			awardSprite.setScale(awardSize / (iconSprite.getScaleX() * awardSprite.getWidth()));

			// The lock sprite's formula in buildLevelSprites, in the icon's own coordinates, since
			// the award is the icon's child.
			float awardX = iconSprite.getWidth() - (2 * iconSprite.getWidth() / 12) -
					awardSprite.getWidthScaled() / 2;

			float awardY = 0;
			awardSprite.setPosition(awardX, awardY);
			iconSprite.attachChild(awardSprite);
		}

		if (awardSprite != null) {
			// The award value is used directly as a tile index into the status icon texture that
			// the lock sprite also uses.
			awardSprite.setCurrentTileIndex(level.getStars()); // update the icon with retrieved value
			if (debugEnabled)Log.v(logTag, "MenuLevel(" + level.getId() + ") setting tile: " + level.getStars());
		}
	}

	final void performLevelClick() {
		if (this.level.isUnavailable()) {
			return; // Nothing for you here...
		}

		if (itemListener==null) {
			return; // Again. Nothing for you here...
		}

		if (debugEnabled)Log.v(logTag, "performClick() -> onMenuLevelClick()");

		// The lock overlay is removed before the listener is told, so whatever the listener opens
		// does not see it.
		this.detachLockIndicator();

		itemListener.onMenuLevelClick(this.level);
	}

	private TapDetector tapDetector;

	private LongClickDetector longClickDetector;

	/**
	 * Tasks are kept as fields so the same instance can later be cancelled with removeCallbacks.
	 */
	Runnable enableRunnable = new EnableFlagTask(this);

	/**
	 * Notify own awards listeners.
	 */
	private void notifyAwardListeners() {
		for (AwardListener awardListener : awardListeners) {
			awardListener.onMenuLevelUnlocked(this);
		}
	}

	/**
	 * Re-reads the level state to refresh the award and lock indicators.
	 */
	public void reloadAwardAndLockIcons() {
		if (debugEnabled)Log.d(logTag, "reloadAwardAndLockIcons(" + getLevelId() + "). completed: " + level.isCompleted() +
				", locked: " + level.isLocked());

	   	if (level.isCompleted()) {
    		updateAward();
		}

		// Remove the lock indicators once the level is available
		if (!level.isUnavailable()) {
			if (lockSprite!=null) {
				if (debugEnabled) Log.v(logTag, "MenuLevel(" + getLevelId() + ") detach mLockSprite");
				activity.runOnUpdateThread(new DetachLockSpriteRunnable(this));
			}

			if (lockedShape!=null) {
				if (debugEnabled) Log.v(logTag, "MenuLevel(" + getLevelId() + ") detach mLockedShape");
				activity.runOnUpdateThread(new DetachLockShapeRunnable(this));
			}
		}
	}

	Runnable clickRunnable = new ClickTask(this);

	private Runnable releaseRunnable = new ReleaseTask(this);

	@Override
	public void onTap(TapDetector pTapDetector, final int pPointerID, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		handler.postDelayed(releaseRunnable, 150);
	}

	@Override
	public void onLongClick(LongClickDetector pLongClickDetector, int pPointerID, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (debugEnabled)Log.d(logTag, "onLongClickStarted -> onMenuLevelLongClick");

		if (this.itemListener != null) {
			itemListener.onMenuLevelLongClick(this);
		}
	}

	private Runnable touchDownRunnable = new PressTask(this);

	@Override
	public void onLevelCompleted(GameLevel pLevel) {
		if (debugEnabled)Log.d(logTag, "onLevelCompleted("+pLevel.getId() + ")");

		// Callbacks may report other levels; only this item's own id is handled.
		if (pLevel.getId() == level.getId()) { // Check if the same level
			updateAward();
		}
	}

	public void addAwardListener(AwardListener awardListener) {
		this.awardListeners.add(awardListener);
	}

	public void setGestureListener(LevelProgress listener) {
		this.gestureListener = listener;
	}

	public void buildLevelSprites(ITextureRegion region) {
		VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();

		// Init base level with alpha = 0, only for touch events
		this.setAlpha(0);

		// Background sprite
		this.baseSprite =
				new Sprite(0, 0, this.textureLibrary.getLevelBackground(level.getId()).region, vbo);

		baseSprite.setScaleCenter(0, 0);
		baseSprite.setScale(PieceAnimator.getFitScale(this, baseSprite));
		baseSprite.setPosition(0, 0);

		this.attachChild(baseSprite);

	    if (this.frameRegion != null) {
			iconSprite = new Sprite(0, 0, this.frameRegion, vbo);

			iconSprite.setScaleCenter(0, 0);
			iconSprite.setScale(PieceAnimator.getFitScale(this, iconSprite));

			// Center horizontally and vertically
			float px = (this.getWidth() - iconSprite.getWidthScaled()) / 2;
			float py = (this.getHeight() - iconSprite.getHeightScaled()) / 2;
			iconSprite.setPosition(px, py);

	    	// Use the scaled frame as container
			frameImageSprite = new Sprite(0, 0, region, vbo);
			frameImageSprite.setScaleCenter(0, 0);

			// Scale picture inverse to parent's scale
			frameImageSprite.setScale(1 / (this.frameScale * iconSprite.getScaleX()));

    		// Center horizontally and vertically, shifted by the frame offsets
			px = frameOffsetX + ((this.getWidth() - frameImageSprite.getWidthScaled() * iconSprite.getScaleX()) / 2);
			py = frameOffsetY + ((this.getHeight() - frameImageSprite.getHeightScaled() * iconSprite.getScaleX()) / 2);
			frameImageSprite.setPosition(px, py);

			iconSprite.attachChild(frameImageSprite);
			this.attachChild(iconSprite);
		} else {
			iconSprite = new Sprite(0, 0, region, vbo);

			iconSprite.setScaleCenter(0, 0);
			iconSprite.setScale(PieceAnimator.getFitScale(this, iconSprite));

	        // Center horizontally and vertically
			float px = (this.getWidth() - iconSprite.getWidthScaled()) / 2;
			float py = (this.getHeight() - iconSprite.getHeightScaled()) / 2;
			iconSprite.setPosition(px, py);
			this.attachChild(iconSprite);
		}

		// The lock sprite reuses this size, so lock and award icons match.
		float awardSize = 3 * iconSprite.getWidthScaled() / 12;

		// ===============================================
	    // SHADED RECTANGLE (if unavailable OR recently unlocked)
	    // ===============================================
		if (level.isUnavailable() || level.isRecentlyUnlocked()) {
		    final Rectangle disabledAreaRect = new Rectangle(0, 0, this.getWidth(), this.getHeight(), vbo);
			// Black and semi-transparent
		    disabledAreaRect.setColor(0, 0, 0, 0.65f);
		    this.attachChild(disabledAreaRect);
		    this.lockedShape = disabledAreaRect;

    	    this.lockSprite =
	    		new AnimatedSprite(0, 0, this.textureLibrary.getStatusIcons().region, vbo);

    	    // Tile 0 when the lock is closed, tile 1 when it is open; the unlock animation
    	    // alternates tiles 1 and 2.
    	    this.lockSprite.setCurrentTileIndex(0);

    	    if (level.isLockOpen()) {
    	    	this.lockSprite.setCurrentTileIndex(1);
        	}

    	    this.lockSprite.setScaleCenter(0, 0);
    	    this.lockSprite.setScale(awardSize / (iconSprite.getScaleX() * lockSprite.getWidth()));

    	    // Position: Respecting original width of the icon and considering scaled width of the lock icon
	    	float lx = iconSprite.getX() + iconSprite.getWidth() -
	    			(2 * iconSprite.getWidth() / 12) - lockSprite.getWidthScaled() / 2;

	    	float ly = iconSprite.getY();
    	    this.lockSprite.setPosition(lx, ly);

        	this.attachChild(this.lockSprite);
		}

		// Attached after the overlay and lock, so it is drawn above them.
		highlightRect =
	    		new Rectangle(0, 0, this.getWidth(), this.getHeight(), vbo);

		// ===============================================
		// HIGHLIGHT RECTANGLE
		// ===============================================
		if (frameRegion != null) {
	    	highlightRect.setScale(1 / (frameScale * iconSprite.getScaleX()));
		}

		highlightRect.setColor(Color.RED);
	    highlightRect.setAlpha(0.5f);

	    // Originally hidden
	    highlightRect.setVisible(false);

	    this.attachChild(highlightRect);

	    // Show the award if the level was completed
	    if (level.isCompleted()) {
    		// Must run after iconSprite exists, since updateAward sizes the award from it.
    		updateAward();
	    }

	    // Captured after layout; onAreaTouched restores the icon to this scale and position
	    // whenever a touch is not a tap.
	    baseScale = iconSprite.getScaleX();
	    initialX = iconSprite.getX();
	    initialY = iconSprite.getY();

	    // Replaces the detector created in the constructor.
	    this.tapDetector = new TapDetector(activity, this);

	    // Half of 10% of the scaled width, e.g. width 200 gives (200 - 180) / 2 = 10, truncated to
	    // int.
	    this.inset = (int) ((this.getWidthScaled() - this.getWidthScaled() * 0.9f) / 2);
	}

	/**
	 * Requires buildLevelSprites to have run first, because baseSprite is dereferenced.
	 */
	public void setSelected(boolean pSelected) {
		this.selected = pSelected;

		// Allow it for hiding
		this.baseSprite.setVisible(!pSelected);
	}

	public void runUnlockActions() {
	    // The flag is cleared before listeners are notified, so the actions run once even if a
	    // listener triggers this method again.
	    if (level.isRecentlyUnlocked()) {
	    	if (debugEnabled)Log.d(logTag, "setRecentlyUnlockedActions(). Level " + level.getId()
	    			+ ", isRecentlyUnlocked: " + level.isRecentlyUnlocked());

	        // Update internal status
	        level.setRecentlyUnlocked(false);

	        this.notifyAwardListeners();

	        if (this.lockSprite!=null) {
				// Each cycle lasts 300 + 700 = 1000 ms; the listener is called when the animation
				// ends.
				this.lockSprite.animate(new long[]{300, 700}, new int[]{1, 2}, 4, new SpriteAnimationListener(this));
	        }
	    }
	}

	@Override
	public void onLevelUnlocked(GameLevel pLevel) {
		if (debugEnabled)Log.d(logTag, "onLevelUnlocked("+pLevel.getId() + ")");

		if (pLevel.getId() == level.getId()) { // Check if the same level
			this.runUnlockActions();
		}
	}

	public void setHighlightVisible(boolean value) {
		if (this.highlightRect != null) {
			this.highlightRect.setVisible(value);
		}
	}

	public int getLevelId() {
		return this.level.getId();
	}

	@Override
	public void onLevelLocked(GameLevel pLevel) {
		// Nothing yet
	}

	/**
	 * Returns the associated level, together with its completed/locked status.
	 *
	 * @return Level instance, as given in the constructor.
	 */
	public GameLevel getLevel() {
		return level;
	}

	public boolean isSelected() {
		return selected;
	}

	// ===========================================================
	// SCROLL STUFF
	// ===========================================================
	int inset;

	private ScrollDetector scrollDetector;

	@Override
	public boolean onAreaTouched(TouchEvent pActivityTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		super.onAreaTouched(pActivityTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		// Both detectors are evaluated before the results are combined, so short-circuiting never
		// starves one of them.
		final boolean handledLongClick = longClickDetector.onTouchEvent(pActivityTouchEvent);
		final boolean handledTap = tapDetector.onTouchEvent(pActivityTouchEvent);

		if (handledTap) {
			if (pActivityTouchEvent.isActionDown()) {
				handler.postDelayed(this.touchDownRunnable, 150);
			} else if (pActivityTouchEvent.isActionUp()) {
				// Nothing, other triggers for that
			}

			// Very dirty. Please, tell me another way.
			IEntity pagesContainer = this.getParent().getParent();

			// Touches, just for scrolling detection
			if (pagesContainer instanceof ScrollRectangle) {
				((Shape) pagesContainer).onAreaTouched(
						pActivityTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		} else {
			// A touch that is not a tap cancels the pending press task and restores the icon.
			handler.removeCallbacks(touchDownRunnable);

   		    iconSprite.setScale(baseScale);
   		    iconSprite.setPosition(initialX, initialY);

			if (selected && pActivityTouchEvent.isActionUp()) {
		    	// Assumes a gesture listener is set whenever the level is selected.
		    	// The release deselects the level, so the detector would never see this up.
		    	scrollDetector.reset();
		    	gestureListener.onLevelReleased(this, 0, 0);
			}
		}

		boolean isOrientationChanged = false;

		// Scroll gestures are tracked only on the selected level.
		if ((this.gestureListener!=null) && selected) {
			isOrientationChanged =
					scrollDetector.onManagedTouchEvent(pActivityTouchEvent);
		}

		return handledLongClick || handledTap || isOrientationChanged;
	}

	@Override
	public void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		if (debugEnabled)Log.d(logTag, "onScroll x " + pDistanceX + " y " + pDistanceY);

		if (gestureListener != null) {
			gestureListener.onLevelScroll(this, pDistanceX, pDistanceY);
		}
	}

	@Override
	public void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		if (debugEnabled)Log.d(logTag, "onScrollFinished x " + pDistanceX + " y " + pDistanceY);
	}

	@Override
	public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		if (debugEnabled)Log.d(logTag, "onScrollStarted x " + pDistanceX + " y " + pDistanceY);

		if (gestureListener!=null) {
			gestureListener.onLevelScrollStarted(this, pDistanceX, pDistanceY);
		}
	}
}

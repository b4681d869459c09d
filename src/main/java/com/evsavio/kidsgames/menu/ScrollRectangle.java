package com.evsavio.kidsgames.menu;

import com.evsavio.kidsgames.entity.TouchableSprite;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An invisible rectangle that lays a list of items out in a grid of slots inside a container
 * ({@link #items}) and scrolls the container, vertically unless told otherwise. It serves the level
 * menu and the puzzle's pieces strip, which also moves pieces in and out of the list.
 */
public class ScrollRectangle extends Rectangle implements IScrollDetectorListener {

	/** The container of the items; its y (or x) is the scroll offset, 0 at the top and negative when scrolled. */
	protected IEntity items;

	private final ArrayList<RectangularShape> entries = new ArrayList<RectangularShape>();
	protected final MenuSceneListener sceneListener;
	private final ScrollDetector scrollDetector;
	/** The pieces strip registers its pieces as touch areas itself; a level menu does that on its own. */
	private final boolean pieceStrip;

	private float itemWidth = 0;
	private float itemHeight = 0;
	private float horizontalSpacing = 0;
	private float verticalSpacing = 0;
	private boolean verticalScrolling = true;
	private boolean scrollable = true;

	/** A menu filling (0, 0, width, height); the items come with {@link #setItems}. */
	public ScrollRectangle(float width, float height, MenuSceneListener listener, VertexBufferObjectManager vbo) {
		this(0, 0, width, height, null, listener, vbo);
	}

	/** A strip of the given pieces. */
	public ScrollRectangle(float x, float y, float width, float height, ArrayList<? extends RectangularShape> pieces,
			MenuSceneListener listener, VertexBufferObjectManager vbo) {
		super(x, y, width, height, vbo);
		sceneListener = listener;
		pieceStrip = pieces != null;
		scrollDetector = new ScrollDetector(this);
		// Only the items are drawn.
		setAlpha(0);
		items = new Entity();
		attachChild(items);
		if (pieces != null) {
			setItems(pieces);
		}
	}

	public void setItems(ArrayList<? extends RectangularShape> list) {
		entries.clear();
		entries.addAll(list);
		for (RectangularShape item : entries) {
			if (!item.hasParent()) {
				items.attachChild(item);
			}
		}
		arrangeItems();
	}

	public void setItemWidth(float width) {
		itemWidth = width;
		arrangeItems();
	}

	public void setItemHeight(float height) {
		itemHeight = height;
		arrangeItems();
	}

	public void setHorizontalSpacing(float spacing) {
		horizontalSpacing = spacing;
		arrangeItems();
	}

	public void setVerticalSpacing(float spacing) {
		verticalSpacing = spacing;
		arrangeItems();
	}

	public void setItemSpacing(float spacing) {
		horizontalSpacing = spacing;
		verticalSpacing = spacing;
		arrangeItems();
	}

	public void setVerticalScrolling(boolean vertical) {
		verticalScrolling = vertical;
		arrangeItems();
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/** @return the container's offset along the scroll axis: 0, or below zero when scrolled */
	public float getScrollOffset() {
		return verticalScrolling ? items.getY() : items.getX();
	}

	public IEntity getContainer() {
		return items;
	}

	/** @return the slot width: the item width, or the whole width less the side spacing when none is set */
	public float getSlotSize() {
		return itemWidth > 0 ? itemWidth : getWidth() - 2 * horizontalSpacing;
	}

	/** @return the item height, or the tallest item fitted to the slot width when none is set */
	private float getRowHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		float height = 0;
		for (RectangularShape item : entries) {
			height = Math.max(height, item.getHeight() * getSlotSize() / item.getWidth());
		}
		return height;
	}

	private int getColumns() {
		return Math.max(1, (int) ((getWidth() - horizontalSpacing) / (getSlotSize() + horizontalSpacing) + 0.001f));
	}

	/** @return the left of slot i, in container coordinates */
	public float getSlotX(int index) {
		return horizontalSpacing + (index % getColumns()) * (getSlotSize() + horizontalSpacing);
	}

	/** @return the top of slot i, in container coordinates */
	public float getSlotY(int index) {
		return verticalSpacing + (index / getColumns()) * (getRowHeight() + verticalSpacing);
	}

	/** @return the index of the first slot in the row showing at the top */
	public int getFrontIndex() {
		final float rowStep = getRowHeight() + verticalSpacing;
		if (rowStep <= 0) {
			return 0;
		}
		int index = (int) Math.floor(-items.getY() / rowStep) * getColumns();
		return Math.max(0, Math.min(entries.size(), index));
	}

	/**
	 * Puts every listed item that sits in the container into its slot, scaled to the slot width,
	 * and keeps the scroll offset within the new limits. Items lifted out (being dragged) keep
	 * their place in the list.
	 */
	public void arrangeItems() {
		for (int i = 0; i < entries.size(); i++) {
			RectangularShape item = entries.get(i);
			if (item.getParent() == items) {
				item.setScale(getSlotSize() / item.getWidth());
				item.setPosition(getSlotX(i), getSlotY(i));
			}
		}
		scrollBy(0, 0);
	}

	private void scrollBy(float dx, float dy) {
		final int columns = getColumns();
		if (verticalScrolling) {
			final int rows = (entries.size() + columns - 1) / columns;
			final float content = verticalSpacing + rows * (getRowHeight() + verticalSpacing);
			items.setY(clamp(items.getY() + dy, getHeight() - content));
		} else {
			final float content = horizontalSpacing + columns * (getSlotSize() + horizontalSpacing);
			items.setX(clamp(items.getX() + dx, getWidth() - content));
		}
	}

	/** @return the offset kept between min (the view less the content, if that is below zero) and 0 */
	private static float clamp(float offset, float min) {
		return Math.max(Math.min(0, min), Math.min(0, offset));
	}

	public void registerItemTouchAreas(Scene scene) {
		for (RectangularShape item : entries) {
			scene.registerTouchArea(item);
		}
	}

	/** Adds this to the scene as a child and a touch area, then runs {@link #onSceneAttached}. */
	public void attachTo(Scene scene) {
		scene.attachChild(this);
		scene.registerTouchArea(this);
		onSceneAttached(scene);
	}

	/** Runs once attached to the scene; a pieces strip registers its pieces there. */
	public void onSceneAttached(Scene scene) {
		if (pieceStrip) {
			registerItemTouchAreas(scene);
		}
	}

	/** Scrolls with the finger unless scrolling is off. */
	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		scrollDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector detector, int pointerId, float dx, float dy) {
		onScroll(detector, pointerId, dx, dy);
	}

	@Override
	public void onScroll(ScrollDetector detector, int pointerId, float dx, float dy) {
		if (scrollable) {
			scrollBy(dx, dy);
		}
	}

	@Override
	public void onScrollFinished(ScrollDetector detector, int pointerId, float dx, float dy) {
		onScroll(detector, pointerId, dx, dy);
	}

	// ===========================================================
	// Pieces strip
	// ===========================================================

	public boolean hasPiece(TouchableSprite piece) {
		return entries.contains(piece);
	}

	/** Takes the piece off the list and closes the gap. */
	public void removePiece(TouchableSprite piece) {
		if (entries.remove(piece)) {
			arrangeItems();
		}
	}

	/** Adds the piece to the list at the front slot. */
	public void addPiece(TouchableSprite piece) {
		entries.add(getFrontIndex(), piece);
		arrangeItems();
	}

	/** Puts placed where target is in the list, taking target off; at the front slot when target is not listed. */
	public void insertPiece(TouchableSprite target, TouchableSprite placed) {
		int index = entries.indexOf(target);
		if (index >= 0) {
			entries.set(index, placed);
		} else {
			entries.add(getFrontIndex(), placed);
		}
		arrangeItems();
	}

	/** Puts the piece back into the container, from wherever it is; listed pieces go to their slot. */
	public void attachPiece(TouchableSprite piece) {
		if (piece.hasParent()) {
			piece.detachSelf();
		}
		items.attachChild(piece);
		arrangeItems();
	}
}

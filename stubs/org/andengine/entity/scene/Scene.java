// Stand-in for AndEngine GLES2 org.andengine.entity.scene.Scene: root entity with touch areas and touch dispatch.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree. A touch (in this scene's coordinates) goes first to the area bound to
 * its pointer, if binding is on; then to each registered touch area that contains the point, in
 * registration order (back to front) or the reverse (front to back), until one returns true; and
 * if none does, to the scene touch listener. Areas are not filtered by visibility or attachment.
 * With binding on, an area that handles a down (or a move, for move binding) keeps getting that
 * pointer's later events first, even outside its bounds, until the up or cancel. Nothing is
 * drawn, so the background is not kept.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> boundAreas = new HashMap<Integer, ITouchArea>();
	private boolean frontToBack;
	private boolean bindOnDown;
	private boolean bindOnMove;
	private IOnSceneTouchListener sceneTouchListener;

	public void setBackground(final Background background) {
	}

	public void setBackgroundEnabled(final boolean enabled) {
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener listener) {
		this.sceneTouchListener = listener;
	}

	public void registerTouchArea(final ITouchArea area) {
		touchAreas.add(area);
	}

	public boolean unregisterTouchArea(final ITouchArea area) {
		return touchAreas.remove(area);
	}

	public void clearTouchAreas() {
		touchAreas.clear();
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		frontToBack = true;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean enabled) {
		bindOnDown = enabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean enabled) {
		bindOnMove = enabled;
	}

	public boolean onSceneTouchEvent(final TouchEvent event) {
		final int pointerID = event.getPointerID();
		if (!event.isActionDown() && (bindOnDown || bindOnMove)) {
			final ITouchArea bound = boundAreas.get(pointerID);
			if (event.isActionUp() || event.isActionCancel()) {
				boundAreas.remove(pointerID);
			}
			if (bound != null && touchArea(bound, event)) {
				return true;
			}
		}

		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(touchAreas);
		final int count = areas.size();
		for (int i = 0; i < count; i++) {
			final ITouchArea area = areas.get(frontToBack ? count - 1 - i : i);
			if (area.contains(event.getX(), event.getY()) && touchArea(area, event)) {
				if ((bindOnDown && event.isActionDown()) || (bindOnMove && event.isActionMove())) {
					boundAreas.put(pointerID, area);
				}
				return true;
			}
		}

		return sceneTouchListener != null && sceneTouchListener.onSceneTouchEvent(this, event);
	}

	private static boolean touchArea(final ITouchArea area, final TouchEvent event) {
		final float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
		return area.onAreaTouched(event, local[0], local[1]);
	}
}

// Stand-in for AndEngine GLES2 org.andengine.entity.Entity: plain JVM entity tree, no drawing.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the scene tree. Local to parent: a point is scaled about the scale centre, then moved
 * by (x, y); the root of the tree (a Scene or HUD) defines scene coordinates. An update ticks the
 * entity modifiers, then the update handlers, then the children, each over a copy of its list so
 * callbacks may register or remove entries. Nothing is drawn, so colours are not kept.
 */
public class Entity implements IEntity {
	private IEntity parent;
	private final ArrayList<IEntity> children = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	private float x;
	private float y;
	private float scaleX = 1;
	private float scaleY = 1;
	private float scaleCenterX;
	private float scaleCenterY;
	private boolean visible = true;

	public Entity() {
	}

	public Entity(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	// ===== Tree =====

	@Override
	public IEntity getParent() {
		return parent;
	}

	@Override
	public void setParent(final IEntity parent) {
		this.parent = parent;
	}

	@Override
	public boolean hasParent() {
		return parent != null;
	}

	@Override
	public void attachChild(final IEntity child) {
		if (child.hasParent()) {
			throw new IllegalStateException("entity is already attached to a parent");
		}
		children.add(child);
		child.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity child) {
		if (!children.remove(child)) {
			return false;
		}
		child.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	public void detachChildren() {
		for (final IEntity child : new ArrayList<IEntity>(children)) {
			detachChild(child);
		}
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public IEntity getChildByIndex(final int index) {
		return children.get(index);
	}

	// ===== Position, scale, colour =====

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setX(final float x) {
		this.x = x;
	}

	@Override
	public void setY(final float y) {
		this.y = y;
	}

	@Override
	public void setPosition(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(final IEntity other) {
		setPosition(other.getX(), other.getY());
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	@Override
	public void setScale(final float scale) {
		setScale(scale, scale);
	}

	public void setScale(final float scaleX, final float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScaleCenter(final float scaleCenterX, final float scaleCenterY) {
		this.scaleCenterX = scaleCenterX;
		this.scaleCenterY = scaleCenterY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	/**
	 * The colour is not stored, unlike AndEngine, whose Entity keeps it for drawing and returns it
	 * from getColor.
	 */
	public void setColor(final Color color) {
	}

	public void setColor(final float red, final float green, final float blue) {
	}

	public void setColor(final float red, final float green, final float blue, final float alpha) {
	}

	/**
	 * Alpha is not stored either, whereas AndEngine's Entity keeps it and returns it from
	 * getAlpha.
	 */
	public void setAlpha(final float alpha) {
	}

	// ===== Coordinates =====

	@Override
	public float[] convertLocalToSceneCoordinates(final float localX, final float localY) {
		final float parentX = x + scaleCenterX + (localX - scaleCenterX) * scaleX;
		final float parentY = y + scaleCenterY + (localY - scaleCenterY) * scaleY;
		return parent == null ? new float[] { parentX, parentY } : parent.convertLocalToSceneCoordinates(parentX, parentY);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float sceneX, final float sceneY) {
		final float[] p = parent == null ? new float[] { sceneX, sceneY } : parent.convertSceneToLocalCoordinates(sceneX, sceneY);
		p[0] = scaleCenterX + (p[0] - x - scaleCenterX) / scaleX;
		p[1] = scaleCenterY + (p[1] - y - scaleCenterY) / scaleY;
		return p;
	}

	// ===== Update =====

	@Override
	public void registerEntityModifier(final IEntityModifier modifier) {
		entityModifiers.add(modifier);
	}

	public void clearEntityModifiers() {
		entityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler handler) {
		return updateHandlers.remove(handler);
	}

	public void clearUpdateHandlers() {
		updateHandlers.clear();
	}

	@Override
	public final void onUpdate(final float secondsElapsed) {
		onManagedUpdate(secondsElapsed);
	}

	protected void onManagedUpdate(final float secondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(entityModifiers)) {
			modifier.onUpdate(secondsElapsed, this);
			if (modifier.isFinished()) {
				entityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		for (final IEntity child : new ArrayList<IEntity>(children)) {
			child.onUpdate(secondsElapsed);
		}
	}
}

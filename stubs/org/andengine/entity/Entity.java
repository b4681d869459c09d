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
 * callbacks may register or remove entries.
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
	private final Color color = new Color(Color.WHITE);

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
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public void attachChild(final IEntity child) {
		if (child.hasParent()) {
			throw new IllegalStateException("entity is already attached to a parent");
		}
		children.add(child);
		child.setParent(this);
		child.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity child) {
		if (!children.remove(child)) {
			return false;
		}
		child.setParent(null);
		child.onDetached();
		return true;
	}

	@Override
	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	@Override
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

	@Override
	public void setPosition(final IEntity other) {
		setPosition(other.getX(), other.getY());
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public void setScale(final float scale) {
		setScale(scale, scale);
	}

	@Override
	public void setScale(final float scaleX, final float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public void setScaleCenter(final float scaleCenterX, final float scaleCenterY) {
		this.scaleCenterX = scaleCenterX;
		this.scaleCenterY = scaleCenterY;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(final Color color) {
		this.color.set(color);
	}

	@Override
	public void setColor(final float red, final float green, final float blue) {
		color.set(red, green, blue);
	}

	@Override
	public void setColor(final float red, final float green, final float blue, final float alpha) {
		color.set(red, green, blue, alpha);
	}

	@Override
	public float getAlpha() {
		return color.getAlpha();
	}

	@Override
	public void setAlpha(final float alpha) {
		color.setAlpha(alpha);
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

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier modifier) {
		return entityModifiers.remove(modifier);
	}

	@Override
	public void clearEntityModifiers() {
		entityModifiers.clear();
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler handler) {
		return updateHandlers.remove(handler);
	}

	@Override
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
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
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

	/** Restarts the entity modifiers and update handlers. */
	@Override
	public void reset() {
		for (final IEntityModifier modifier : entityModifiers) {
			modifier.reset();
		}
		for (final IUpdateHandler handler : updateHandlers) {
			handler.reset();
		}
	}
}

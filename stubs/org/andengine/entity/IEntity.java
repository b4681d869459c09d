// Stand-in for AndEngine GLES2 org.andengine.entity.IEntity: node of the scene tree (no drawing).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the scene tree: position relative to the parent, scale about a scale centre, colour,
 * visibility, children, modifiers and update handlers. Origin top-left, y down.
 */
public interface IEntity extends IUpdateHandler {
	IEntity getParent();

	void setParent(IEntity parent);

	boolean hasParent();

	void onAttached();

	void onDetached();

	void attachChild(IEntity child);

	boolean detachChild(IEntity child);

	boolean detachSelf();

	void detachChildren();

	int getChildCount();

	IEntity getChildByIndex(int index);

	float getX();

	float getY();

	void setX(float x);

	void setY(float y);

	void setPosition(float x, float y);

	void setPosition(IEntity other);

	float getScaleX();

	float getScaleY();

	void setScale(float scale);

	void setScale(float scaleX, float scaleY);

	void setScaleCenter(float scaleCenterX, float scaleCenterY);

	boolean isVisible();

	void setVisible(boolean visible);

	Color getColor();

	void setColor(Color color);

	void setColor(float red, float green, float blue);

	void setColor(float red, float green, float blue, float alpha);

	float getAlpha();

	void setAlpha(float alpha);

	void registerEntityModifier(IEntityModifier modifier);

	boolean unregisterEntityModifier(IEntityModifier modifier);

	void clearEntityModifiers();

	void registerUpdateHandler(IUpdateHandler handler);

	boolean unregisterUpdateHandler(IUpdateHandler handler);

	void clearUpdateHandlers();

	float[] convertLocalToSceneCoordinates(float x, float y);

	float[] convertSceneToLocalCoordinates(float x, float y);
}

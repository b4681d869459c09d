// Stand-in for AndEngine GLES2 org.andengine.entity.IEntity: node of the scene tree (no drawing).
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree, as the project and the stand-in reach it through this type: position
 * relative to the parent, scale, children and modifiers. Origin top-left, y down.
 */
public interface IEntity {
	IEntity getParent();

	void setParent(IEntity parent);

	boolean hasParent();

	void attachChild(IEntity child);

	boolean detachChild(IEntity child);

	boolean detachSelf();

	int getChildCount();

	IEntity getChildByIndex(int index);

	float getX();

	float getY();

	void setX(float x);

	void setY(float y);

	void setPosition(float x, float y);

	float getScaleX();

	void setScale(float scale);

	void registerEntityModifier(IEntityModifier modifier);

	void onUpdate(float secondsElapsed);

	float[] convertLocalToSceneCoordinates(float x, float y);

	float[] convertSceneToLocalCoordinates(float x, float y);
}

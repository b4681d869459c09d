package com.evsavio.puzzle;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Holds the column, start y and tile picked in startRising. They are applied only when the short
 * reset delay ends, not when the cycle is scheduled.
 */
class ResetListener implements IEntityModifierListener {
    final ConfettiSprite sprite;
    final int targetX;
    final int targetY;
    final int targetTile;

    ResetListener(ConfettiSprite sprite, int targetX, int targetY, int targetTile) {
        this.sprite = sprite;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetTile = targetTile;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        sprite.setPosition(targetX, targetY);
        sprite.setCurrentTileIndex(targetTile);
    }
}

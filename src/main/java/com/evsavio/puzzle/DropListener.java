package com.evsavio.puzzle;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Keeps a balloon rising: each finished rise schedules the next cycle on the same sprite.
 */
class DropListener implements IEntityModifierListener {
    final ConfettiSprite owner;

    DropListener(ConfettiSprite owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        owner.startRising();
    }
}

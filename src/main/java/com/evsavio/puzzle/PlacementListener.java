package com.evsavio.puzzle;

import com.evsavio.kidsgames.entity.PieceHolder;
import com.evsavio.kidsgames.entity.TouchableSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Class PlacementListener
 * - Executed after a piece dropped outside the board has finished animating;
 *   schedules the placement cleanup on the update thread.
 */
class PlacementListener implements IEntityModifierListener {


    final Piece owner;
    /**
     * Non-null only when a holder with several pieces was animated.
     */
    final PieceHolder holder;
    final TouchableSprite target;

    PlacementListener(Piece owner, PieceHolder holder, TouchableSprite target) {
        this.owner = owner;
        this.holder = holder;
        this.target = target;
    }

    /**
     * Deferred to the engine's update thread, so detaching and touch-area changes happen outside
     * the modifier callback.
     */
    private void schedulePlacement(IModifier<IEntity> modifier, IEntity entity) {

        owner.game.activity.runOnUpdateThread(new PlacementRunnable(this));
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        // nothing to do
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        schedulePlacement(iEntityIModifier, iEntity);
    }
}

package com.evsavio.puzzle;

import com.evsavio.kidsgames.entity.TouchableSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Class PieceDropListener
 *  - Class to be run after a Piece is animated to position.
 */
class PieceDropListener implements IEntityModifierListener {

    final Piece piece;
    final TouchableSprite target;


    /**
     * piece supplies the scene and whether it came from the strip; target is passed to the strip as
     * the reference when the placed piece is reinserted.
     */
    PieceDropListener(Piece piece, TouchableSprite target) {
        this.piece = piece;
        this.target = target;
    }

    /**
     * A piece pushed out by one dragged from the board takes that piece's old cell, with a scene
     * touch area; pushed out by one from the strip, it rejoins the strip with a HUD touch area and
     * is removed from the board.
     */
    private void settlePiece(IModifier<IEntity> modifier, IEntity entity) {

        TouchableSprite placed;

        // The animated entity is assumed to be a TouchableSprite.
        placed = (TouchableSprite) entity;

        // A piece dragged from the strip stays listed there until the pushed-out piece takes its
        // slot, whatever part of the board lies under the strip after a pan or zoom.
        if (!piece.game.scrollRectangle.hasPiece(piece)) {
            piece.game.registerTouchArea(placed);
            piece.game.board.placePiece(placed);
        }
        else {   //put back in scroll rectangle
            piece.game.hud.registerTouchArea(placed);
            piece.game.scrollRectangle.attachPiece(placed);
            piece.game.scrollRectangle.insertPiece(target, placed);
            piece.game.board.removePiece(placed);
        }
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
        // nothing to do
    }


    @Override
    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

        settlePiece(iEntityIModifier, iEntity);
    }
}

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
     * piece supplies the home point and scene; target is passed to the strip as the reference when
     * the placed piece is reinserted.
     */
    PieceDropListener(Piece piece, TouchableSprite target) {
        this.piece = piece;
        this.target = target;
    }

    /**
     * A home point on the board puts the animated piece back on the board with a scene touch area;
     * otherwise it rejoins the strip with a HUD touch area and is removed from the board.
     */
    private void settlePiece(IModifier<IEntity> modifier, IEntity entity) {

        TouchableSprite placed;

        // The animated entity is assumed to be a TouchableSprite.
        placed = (TouchableSprite) entity;

        // The home point is in HUD coordinates; the board tests points in the scene's.
        float[] home = piece.game.camera.cameraToScene(piece.homePoint.x, piece.homePoint.y);
        if (piece.game.board.contains(home[0], home[1])) {
            // Check whether the piece's home point lies on the board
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

/*
 * Completes, on the update thread, a drop outside the board after PlacementListener's animation
 * ends; the listener's holder picks the path.
 */
package com.evsavio.puzzle;

class PlacementRunnable implements Runnable {

    final PlacementListener listener;

    PlacementRunnable(PlacementListener l) {
        listener = l;
    }

    @Override
    public void run() {
        // A non-null holder means a multi-piece holder was animated back to its start, so the
        // piece is dropped onto the board again and moves from the HUD's touch areas to the
        // scene's.
        if (listener.holder != null) {
            // Return the piece to the board
            listener.owner.game.scrollRectangle.removePiece(listener.target);
            listener.owner.game.hud.detachEntity(listener.target);
            listener.owner.game.hud.unregisterTouchArea(listener.target);
            listener.owner.game.registerTouchArea(listener.target);
            listener.owner.game.board.dropPiece(listener.target);
        }
        else {
            // Otherwise the piece joins the strip, and is also taken off the board and listed by
            // the strip only when the board still holds it.
            listener.owner.game.scrollRectangle.attachPiece(listener.target);
            if (listener.owner.game.board.hasPiece(listener.target)) {
                listener.owner.game.board.removePiece(listener.target);
                listener.owner.game.scrollRectangle.addPiece(listener.target);
            }
        }
    }
}

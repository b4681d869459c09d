package com.evsavio.puzzle;

import android.graphics.Point;
import android.util.Log;

import com.evsavio.kidsgames.PieceAnimator;
import com.evsavio.kidsgames.entity.PieceHolder;
import com.evsavio.kidsgames.entity.TouchableSprite;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A TouchableSprite that manages and responds to player interactions with the puzzle pieces
 */
class Piece extends TouchableSprite {

    final PuzzlePlaceScene game;
    /**
     * Stays (-1, -1) until the first move starts; afterwards it holds the HUD position the piece
     * or its holder had when the move began, and is the return point for holders, swapped pieces
     * and pieces dragged out of the strip.
     */
    Point homePoint = new Point(-1, -1);

    // Initial touch coordinates for detecting whether dragging or tapping
    float downX = -1, downY = -1;
    boolean moveEnabled = false;

    /**
     * Compared only with the horizontal distance from the down point, so vertical finger motion
     * never starts a drag out of the strip.
     */
    float dragThreshold = 80; // 80 px

    Piece(PuzzlePlaceScene scene, int col, int row, float x, float y, float w, float h, VertexBufferObjectManager manager) {
        super(col, row, x, y, w, h, manager);
        game = scene;
    }

    /**
     * Lifts the piece, or its holder, into the HUD so it draws above everything, converting its
     * position from scene or strip coordinates to HUD coordinates. Setting selectedPiece makes
     * every other piece refuse touches until endMove.
     */
    private void startMove() {

        if (PuzzlePlaceScene.debug) Log.d(PuzzlePlaceScene.TAG, "Piece(" + getColumn() + ", " + getRow() + ") startMove()");

        moveEnabled = true;
        game.selectedPiece = this;

        if (game.zoomEnabled) {
            // disable pinch-zoom and scroll detectors
            // scrolling should be managed by the ScrollRectangle
            game.pinchDetector.setEnabled(false);
            game.scrollDetector.setEnabled(false);
        }

        // A piece inside a holder moves together with the whole holder, so the holder is the
        // entity that gets reparented.
        IEntity e = isInHolder()? this.getParent() : this;

        if (game.board.hasPiece(this)) {

            /* Take piece out of grid */

            game.board.removeEntity(e);

            // Transform scene position to camera position
            float[] cameraPos = game.camera.sceneToCamera(e.getX(), e.getY());

            e.setPosition(cameraPos[0], cameraPos[1]);
            // Multiplied by the zoom factor so the piece keeps its on-screen size in the unzoomed
            // HUD; scale 1 at zoom 2 becomes 2.
            e.setScale(e.getScaleX() * game.camera.getZoomFactor());

            // Disable touch on the Scene while moving the piece in the HUD
            game.unregisterTouchArea(this);
        }
        else {

            if (e.hasParent())
                // Detach the piece from the ScrollRectangle
                e.detachSelf();

            // Transform position to scene coordinates
            float[] scenePos = {e.getX(), e.getY()};
            scenePos = game.scrollRectangle.getContainer().convertLocalToSceneCoordinates(scenePos[0], scenePos[1]);
            e.setPosition(scenePos[0], scenePos[1]);

            // Disable touch on the HUD while moving the piece in the Scene
            game.hud.unregisterTouchArea(this);
        }

        // Recorded after conversion, so homePoint is in HUD coordinates; the int cast truncates
        // fractions.
        homePoint.set((int)e.getX(), (int)e.getY());
        // Change parent to HUD so it gets drawn on top
        game.hud.attachEntity(e);

        // Re-enable touch on the HUD
        game.hud.registerTouchArea(this);
    }

    /**
     * Only clears the selection and restores the zoom detectors; reparenting and touch
     * registration after the drop are left to onAreaTouched and the listeners.
     */
    private void endMove() {

        if (PuzzlePlaceScene.debug) Log.d(PuzzlePlaceScene.TAG, "Piece(" + getColumn() + ", " + getRow() + ") endMove()");

        moveEnabled = false;
        game.selectedPiece = null;

        if (game.zoomEnabled) {
            game.pinchDetector.setEnabled(true);
            game.scrollDetector.setEnabled(true);
        }
    }

    /*
     * Implemented as part of TouchableSprite
     */
    @Override
    public boolean onAreaTouched(final TouchEvent touch, float valueX, float valueY) {

        // Allow only one piece to be selected at a time
        if (game.selectedPiece != null && game.selectedPiece != this) {
            if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "is moving another piece");
            // Returning false leaves the touch unconsumed while another piece is being dragged.
            return false;
        }

        if (game.zoomEnabled) {
            if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "mCameraModeEnabled: " + game.paused);
            if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "mPinchZoomDetector enabled: " + game.pinchDetector.isEnabled() + " isZooming " + game.pinchDetector.isZooming());

            if (game.paused) {
                return false;
            }
            // Ignored during a pinch so a two-finger zoom is not taken for a drag.
            if (game.pinchDetector.isEnabled() && game.pinchDetector.isZooming())
                return false;
        }

        float x = touch.getX(), y = touch.getY();

        if (touch.isActionDown()) {     // ACTION_DOWN

            if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "Piece(" + getColumn() + ", " + getRow() + ") actionDown. mMoveEnabled: " + moveEnabled);

            /*
             * If not yet in "move" mode (one finger dragging)...
             */
            if (!moveEnabled) {

                if (game.board.hasPiece(this)) {

                    // The down point is kept in camera coordinates when zoom is on, since the
                    // piece will move in the HUD.
                    if (game.zoomEnabled) {
                        // Transform scene position to camera position
                        float[] cameraPos = game.camera.sceneToCamera(x, y);

                        downX = cameraPos[0];
                        downY = cameraPos[1];
                    }
                    else {
                        downX = x;
                        downY = y;
                    }

                    /* To determine later whether we are dragging
                     * by computing the difference between current
                     * and initial coordinates */

                    startMove();
                }
                else {
                    // A strip piece does not start moving on touch-down; the down point is kept
                    // for the drag test and the touch goes to the strip so it can scroll.
                    moveEnabled = false;
                    downX = x;
                    downY = y;
                    game.scrollRectangle.onAreaTouched(touch, valueX, valueY);
                }
            }

        }  // ACTION_DOWN
        else if (touch.isActionUp()) {     // ACTION_UP

            if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "Piece(" + getColumn() + ", " + getRow() + ") actionUp. mMoveEnabled: " + moveEnabled);

            if (moveEnabled) {

                // Runs before the drop is handled, so the selection is cleared on every drop path.
                endMove();

                // ==========================================================

                // Check whether the piece was dropped into the scene or the HUD
                // - - - - - - - - - - - - - - - - - .
                if (!game.scrollRectangle.contains(x, y)) {

                    if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "Piece(" + getColumn() + ", " + getRow() + ") placed IN the board");

                    // Anywhere outside the strip counts as a drop onto the board.
                    IEntity e = isInHolder()? this.getParent() : this;

                    // The piece leaves the HUD, so its touch area moves from the HUD to the scene.
                    game.hud.detachEntity(e);
                    game.hud.unregisterTouchArea(this);
                    game.registerTouchArea(this);

                    // Transform HUD position to scene coordinates
                    float[] pos = game.camera.cameraToScene(e.getX(), e.getY());
                    e.setPosition(pos[0], pos[1]);


                    if (game.shapeEnabled) {

                        game.board.dropPiece(this);

                        // For puzzles of pieces with irregular shapes, snap to grid

                        game.scrollRectangle.removePiece(this);
                    }
                    else {
                        game.board.placePiece(this);

                        /*
                         * # Puzzles with non-overlapping pieces
                         *  - If there's a piece already occupying this tile, then
                         *    send that piece back to ScrollRectangle.
                         *  - Insert this piece at the current tile
                         */

                        TouchableSprite swappee;
                        // Looked up after placePiece; a non-null result is the piece that already
                        // held this tile.
                        swappee = game.board.getOccupant(this);
                        if (swappee == null) {
                            // No previous occupant
                            game.scrollRectangle.removePiece(this);
                        }
                        else {
                            // Dispose previous occupant
                            game.unregisterTouchArea(swappee);
                            game.board.removeEntity(swappee);
                            game.hud.attachEntity(swappee);

                            // The displaced piece is animated to where this piece started;
                            // PieceDropListener then puts it on that cell, or back in the strip
                            // when this piece came from the strip.
                            PieceDropListener dropListener = new PieceDropListener(this, this);
                            PieceAnimator.animateTo(swappee, new float[] {homePoint.x, homePoint.y}, game.sceneWidth, dropListener);
                        }
                    }
                }

                // - - - - - - - - - - - - - - - - - .
                else {  // ...OUTSIDE the board

                    if (PuzzlePlaceScene.debug) Log.v(PuzzlePlaceScene.TAG, "Piece(" + getColumn() + ", " + getRow() + ") placed OUT OF the board");

                    // Every branch below overwrites both values.
                    float[] targetPos = {-1, -1};
                    IEntity movingObject;
                    // Stays null unless a holder with several pieces is moving; PlacementRunnable
                    // uses this to choose between returning to the board and returning to the
                    // strip.
                    PieceHolder ph = null;  // track whether moving a single piece or a holder

                    if (game.board.hasPiece(this)) {

                        /* Return piece to scroll rectangle */

                        // Check if this piece belongs to a PieceHolder (or stack)
                        if (isInHolder()) {

                            // Check how many pieces this held
                            IEntity holder = this.getParent();

                            // A holder left with one piece is dissolved, and the piece takes over
                            // the holder's position and the animation.
                            if (holder.getChildCount() == 1) {
                                // Take this out of the holder and transfer movement to this piece directly

                                // Detach the piece from the holder
                                this.detachSelf();
                                this.setPosition(holder);
                                setInHolder(false);

                                // Dispose the old PieceHolder
                                game.hud.attachEntity(this);
                                holder.detachSelf();

                                movingObject = this;
                            }
                            else {
                                // Multiple pieces in this holder
                                movingObject = holder;
                                ph = (PieceHolder) holder;
                            }
                        }
                        else {
                            // Moving a single piece which is not yet in a holder
                            movingObject = this;
                        }

                        // A multi-piece holder goes back to where it was lifted; a single piece
                        // goes to the strip's front slot, converted to scene coordinates.
                        if (ph != null) {
                            // Send holder back to original homePoint
                            targetPos[0] = homePoint.x;
                            targetPos[1] = homePoint.y;
                        }
                        else {
                            // Send back to scrollRectangle's frontmost piece.
                            int frontIdx = game.scrollRectangle.getFrontIndex();
                            float[] pos = {game.scrollRectangle.getSlotX(frontIdx), game.scrollRectangle.getSlotY(frontIdx)};
                            pos = game.scrollRectangle.getContainer().convertLocalToSceneCoordinates(pos[0], pos[1]);
                            targetPos[0] = pos[0];
                            targetPos[1] = pos[1];
                        }

                    }
                    else {  // Move piece back to origin

                        // A piece taken from the strip and dropped back on it returns to where the
                        // drag began.
                        targetPos[0] = homePoint.x;
                        targetPos[1] = homePoint.y;
                        movingObject = this;
                    }

                    PlacementListener placementListener = new PlacementListener(this, ph, this);
                    PieceAnimator.animateTo(movingObject, targetPos, game.sceneWidth, placementListener);
                }
            }
            else {

                // The touch was not a piece drag, so the strip gets the up event to finish its own
                // scroll.
                game.scrollRectangle.onAreaTouched(touch, valueX, valueY);
            }

        } //ACTION_UP
        else if (touch.isActionMove()) {   // ACTION_MOVE

            // Until 80 px of sideways motion, the gesture scrolls the strip. Only after that does
            // the piece start moving.
            if (game.scrollRectangle.hasPiece(this) && !moveEnabled) {

                // Use moveEnabled to guard against multiple pieces being started

                if (Math.abs(x - downX) >= dragThreshold ) {
                    startMove();
                }
                else {
                    game.scrollRectangle.onAreaTouched(touch, valueX, valueY);
                }
            }
            else if (moveEnabled) {

                // adjust scale depending on where it is placed
                if (game.scrollRectangle.hasPiece(this)) {

                    // Scale blends from strip-slot size to board-cell size at the current zoom as
                    // the finger moves right. Example: slot 100, width 200 gives 0.5; cell 150 at
                    // zoom 2 gives 1.5; halfway between minX and maxX the scale is 1.0.
                    float scrollScale = game.scrollRectangle.getSlotSize() / this.getWidth();
                    float gridScale = (game.board.getCellSize() / this.getWidth()) * game.camera.getZoomFactor();

                    // The blend starts half a slot to the right of the start point and is complete
                    // at the strip's right edge.
                    float minX = homePoint.x + game.scrollRectangle.getSlotSize() / 2f;
                    float maxX = game.scrollRectangle.getX() + game.scrollRectangle.getWidth();

                    if (x <= minX)
                        setScale(scrollScale);
                    else if (x >= maxX)
                        setScale(gridScale);
                    else {
                        float scaleXDiff = (gridScale - scrollScale) * ((x-minX) / (maxX-minX));
                        setScale(scrollScale + scaleXDiff);
                    }
                }

                // A holder keeps the offset between finger and holder from the down point; a
                // single piece is centred under the finger.
                IEntity e = isInHolder()? getParent() : this;

                // Offset mouse position by initial touch point
                if (e != this) {
                    // Moving the holder

                    float dx = x - downX;
                    float dy = y - downY;

                    float nx = dx + homePoint.x;
                    float ny = dy + homePoint.y;

                    getParent().setPosition(nx, ny);
                }
                else
                    setPosition(touch.getX()-getWidthScaled() / 2f, touch.getY() - getHeightScaled() / 2f);
            }

        }   // ACTION_MOVE


        // Every touch that reaches this point is consumed.
        return true;
    }

}

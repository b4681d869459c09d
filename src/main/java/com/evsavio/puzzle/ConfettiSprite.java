package com.evsavio.puzzle;

import android.util.Log;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ConfettiSprite extends AnimatedSprite {
    final EndGameScene endGame;

    public ConfettiSprite(EndGameScene endGameScene, int mSpriteX,
            int mSpriteY, TiledTextureRegion mTiledTextureRegion,
            VertexBufferObjectManager vbo) {
        super(mSpriteX, mSpriteY, mTiledTextureRegion, vbo);
        endGame = endGameScene;
    }

    /**
     * Starts one rise cycle with random values: a column that keeps the whole sprite on screen, a
     * duration of 3 to 22 s, a pause of 0.5 to 4.5 s and one of the tiles 0 to 3.
     */
    public void startRising() {
        int x = endGame.random.nextInt(endGame.activity.getScreenSize().x
                - (int) (this.getWidthScaled()));
        // The start lies half a sprite width past the screen's y extent; the rise ends at minus
        // the sprite height.
        int startY = (int) (endGame.activity.getScreenSize().y + this
                .getWidthScaled() / 2);
        float duration = (float) (endGame.random.nextInt(20)) + 3f;
        float delay = endGame.random.nextInt(5) + 0.5f;
        int tile = endGame.random.nextInt(4);
        MoveYModifier moveUp = new MoveYModifier(duration, startY,
                -this.getHeightScaled(), new DropListener(this));
        DelayModifier pause = new DelayModifier(delay);
        DelayModifier reset = new DelayModifier(0.15f, new ResetListener(this,
                x, startY, tile));
        // Reset runs first, so the jump and tile change land before the pause and move.
        // DropListener calls startRising again, so the cycle repeats until the modifiers are
        // cleared.
        this.registerEntityModifier(new SequenceEntityModifier(reset, pause,
                moveUp));
    }

    @Override
    public boolean onAreaTouched(TouchEvent sceneEvent, float touchAreaX,
            float touchAreaY) {
        int action = sceneEvent.getAction();
        if (isVisible() && action == TouchEvent.ACTION_DOWN) {
            endGame.resetElapsed();
            int nextIndex;
            // Moves tiles 0 to 3 to their partner 4 higher; tile 2 becomes 6, and tile 6 stays 6.
            if (getCurrentTileIndex() + 4 < 8) {
                nextIndex = getCurrentTileIndex() + 4;
            } else {
                nextIndex = getCurrentTileIndex();
            }
            if (EndGameScene.DEBUG) {
                Log.v(EndGameScene.TAG, "-nextIndex: " + nextIndex);
            }
            this.animate(new long[] { 50 }, new int[] { nextIndex }, false);
            endGame.resources.poppingSound.play();
            // The old sequence must be cleared first; otherwise its DropListener would start a
            // second cycle alongside the new one.
            clearEntityModifiers();
            startRising();
        }

        if (isVisible() && action == TouchEvent.ACTION_UP) {
        }
        return true;
    }
}

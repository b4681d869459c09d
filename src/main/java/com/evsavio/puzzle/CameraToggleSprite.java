/*
 * Toggles the scene's paused flag on each press, tinting this button green while paused and white
 * otherwise, and plays the menu push sound. Pressing shrinks it to 90% and releasing restores full
 * size.
 */
package com.evsavio.puzzle;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

class CameraToggleSprite extends Sprite {

    final PuzzlePlaceScene game;

    CameraToggleSprite(PuzzlePlaceScene scene, float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        game = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float v, float v2) {
        if (touchEvent.isActionDown()) {

            // Scaling about (0, 0) keeps the top-left corner fixed, so the press effect shrinks
            // the button toward that corner.
            setScaleCenter(0, 0);
            setScale(.9f);

            game.setPaused(!game.paused);

            if (game.paused)
                setColor(Color.GREEN);
            else
                setColor(Color.WHITE);

            game.app.menuPushSound.play();

        }
        else if (touchEvent.isActionUp()) {
            setScaleCenter(0, 0);
            setScale(1f);
        }
        // Every touch is consumed, including moves, so nothing beneath the button receives it.
        return true;
    }
}

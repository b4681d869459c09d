package com.evsavio.puzzle;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The home button of a PreviewBanner. It shrinks while pressed and goes back to the menu when
 * released.
 */
class ScaleButton extends Sprite {
    private final float baseScale;

    ScaleButton(PreviewBanner owner, float x, float y, ITextureRegion region,
            VertexBufferObjectManager vbo, float baseScale) {
        super(x, y, region, vbo);
        this.baseScale = baseScale;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaX, float touchAreaY) {
        ResourcesManager resources = ResourcesManager.getInstance();
        // menuPushSound and menuPullSound are loaded with the game sounds; the end scene, where
        // those are released, has the end sounds.
        Sound push = resources.menuPushSound != null ? resources.menuPushSound : resources.endPushSound;
        Sound pull = resources.menuPullSound != null ? resources.menuPullSound : resources.endPullSound;
        if (touchEvent.isActionDown()) {
            setScale(baseScale * 0.9f);
            push.play();
        } else if (touchEvent.isActionUp()) {
            setScale(baseScale);
            pull.play();
            SceneManager.getInstance().showMenuScene();
        }
        return true;
    }
}

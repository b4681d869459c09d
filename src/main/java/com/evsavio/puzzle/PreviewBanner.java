/*
 * Builds one button sprite, one eighth of the screen height tall, pinned to the top-left or
 * bottom-left corner, which callers attach to or detach from a scene together with its touch area.
 */
package com.evsavio.puzzle;

import android.graphics.Point;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class PreviewBanner {

    final MainActivity activity;
    private ResourcesManager resources;
    private Sprite sprite;
    private boolean atBottom = false;

    public PreviewBanner(MainActivity app) {
        this(app, false);
    }

    public PreviewBanner(MainActivity app, boolean atBottom) {
        activity = app;
        this.atBottom = atBottom;
        resources = ResourcesManager.getInstance();

        TextureRegion reg = resources.homeUpSprite.region;

        // The bottom variant uses the home texture and the top one the home-up texture.
        if (this.atBottom)
            reg = resources.homeSprite.region;

        Point screenSize = activity.getScreenSize();

        int buttonHeight = (int) (screenSize.y / 8.f);

        // Maps texture height to button height, e.g. a 1000-pixel screen gives 125 after
        // truncation, so a 250-pixel texture scales by 0.5.
        float scale = buttonHeight / reg.getHeight();

        sprite = new ScaleButton(this, 0, 0, reg, activity.getVertexBufferObjectManager(), scale);
        // With the scale centred on the top-left corner, the bottom position is just screen height
        // minus scaled height.
        sprite.setScaleCenter(0, 0);
        sprite.setScale(scale);
        sprite.setPosition(0, atBottom? screenSize.y - sprite.getHeightScaled() : 0);
    }

    public void attachTo(Scene scene) {
        scene.attachChild(sprite);
        scene.registerTouchArea(sprite);
    }

    public void detachFrom(Scene scene) {
        scene.detachChild(sprite);
        scene.unregisterTouchArea(sprite);
    }


}

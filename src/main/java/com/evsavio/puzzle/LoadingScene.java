package com.evsavio.puzzle;

import android.graphics.Point;

import com.evsavio.kidsgames.BaseScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Shown between the menu and a game. The loading animation plays for at least MIN_SECONDS; then
 * the waiting listener, if any, runs once.
 */
class LoadingScene extends BaseScene {

    private static final float MIN_SECONDS = 1.0f;

    private final ResourcesManager resources = ResourcesManager.getInstance();
    private float elapsed = 0f;
    private Runnable listener;

    LoadingScene() {
        super(ResourcesManager.getInstance().activity);
    }

    boolean isFinished() {
        return elapsed >= MIN_SECONDS;
    }

    void resetElapsed() {
        elapsed = 0f;
    }

    void setListener(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public int getSceneType() {
        return SceneManager.SceneType.SCENE_LOADING.ordinal();
    }

    @Override
    protected void onSceneShown() {
    }

    @Override
    protected void onSceneHidden() {
    }

    @Override
    protected void createScene() {
        setBackground(resources.background);
        // The sheet has 4x4 frames, played in order and looped.
        AnimatedSprite animation = new AnimatedSprite(0, 0, resources.loadingAnimation.region,
                resources.vertexBufferManager);
        long[] durations = new long[16];
        int[] frames = new int[16];
        for (int i = 0; i < 16; i++) {
            durations[i] = 60;
            frames[i] = i;
        }
        animation.animate(durations, frames, true);
        Point size = resources.activity.getScreenSize();
        animation.setPosition((size.x - animation.getWidth()) / 2, (size.y - animation.getHeight()) / 2);
        attachChild(animation);
    }

    @Override
    protected void disposeScene() {
        detachChildren();
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        elapsed += secondsElapsed;
        // Cleared before it runs, because running it switches away from this scene.
        if (isFinished() && listener != null) {
            Runnable action = listener;
            listener = null;
            action.run();
        }
    }
}

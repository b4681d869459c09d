package com.evsavio.puzzle;

import android.graphics.Point;

import com.evsavio.kidsgames.BaseScene;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Celebrates a finished puzzle: a gift opens onto the level's trophy, balloons rise and pop when
 * touched, and confetti falls. The home button, the back key or a while without touches go back
 * to the menu; leaving releases the game-end resources.
 */
public class EndGameScene extends BaseScene implements IEntityModifierListener {

    static boolean DEBUG = false;
    static String TAG = "[APP-PUZ-EndGameScene]";

    /** Seconds without a touch before the scene goes back to the menu. */
    private static final float IDLE_SECONDS = 30f;
    private static final int BALLOON_COUNT = 6;

    Random random = new Random();
    MainActivity activity;
    ResourcesManager resources;

    private final PuzzleLevel level;
    private float elapsed = 0f;
    private ConfettiSprite[] balloons;

    public EndGameScene(PuzzleLevel level) {
        super(ResourcesManager.getInstance().activity);
        activity = ResourcesManager.getInstance().activity;
        resources = ResourcesManager.getInstance();
        this.level = level;
    }

    void resetElapsed() {
        elapsed = 0f;
    }

    @Override
    public int getSceneType() {
        return SceneManager.SceneType.SCENE_ENDGAME.ordinal();
    }

    @Override
    protected void onSceneShown() {
        // The end resources were loaded when the game started.
    }

    @Override
    protected void onSceneHidden() {
        resources.stopAllSounds();
        resources.unloadGameEndResources();
    }

    @Override
    protected void createScene() {
        VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();
        Point size = activity.getScreenSize();

        Sprite back = new Sprite(0, 0, resources.splashBack.region, vbo);
        back.setScaleCenter(0, 0);
        back.setScale(Math.max(size.y / back.getHeight(), size.x / back.getWidth()));
        attachChild(back);

        // The gift is 3/4 of the screen height, centred. Its back and front layers open together
        // and the trophy sits between them.
        AnimatedSprite giftBack = new AnimatedSprite(0, 0, resources.giftBackRegion, vbo);
        float giftScale = size.y * 0.75f / giftBack.getHeight();
        placeCentred(giftBack, giftScale, size);
        TiledSprite trophy = new TiledSprite(0, 0, resources.lockAndTrophies.region, vbo);
        trophy.setCurrentTileIndex(level.getStars());
        placeCentred(trophy, giftBack.getHeightScaled() * 0.6f / trophy.getHeight(), size);
        AnimatedSprite giftFront = new AnimatedSprite(0, 0, resources.giftFrontRegion, vbo);
        placeCentred(giftFront, giftScale, size);
        long[] durations = new long[9];
        int[] frames = new int[9];
        for (int i = 0; i < 9; i++) {
            durations[i] = 120;
            frames[i] = i;
        }
        giftBack.animate(durations, frames, false);
        giftFront.animate(durations, frames, false);

        for (int i = 0; i < resources.confettiSprites.length; i++) {
            Sprite confetti = new Sprite(random.nextInt(size.x), 0,
                    resources.confettiSprites[i].region, vbo);
            attachChild(confetti);
            fall(confetti);
        }

        balloons = new ConfettiSprite[BALLOON_COUNT];
        for (int i = 0; i < BALLOON_COUNT; i++) {
            balloons[i] = new ConfettiSprite(this, 0, size.y, resources.balloons.region, vbo);
            attachChild(balloons[i]);
            registerTouchArea(balloons[i]);
            balloons[i].startRising();
        }

        // Registered last, so with front-to-back traversal it is tried before the balloons.
        new PreviewBanner(activity, true).attachTo(this);
        setOnAreaTouchTraversalFrontToBack();
    }

    private void placeCentred(Sprite sprite, float scale, Point size) {
        sprite.setScaleCenter(0, 0);
        sprite.setScale(scale);
        sprite.setPosition((size.x - sprite.getWidthScaled()) / 2,
                (size.y - sprite.getHeightScaled()) / 2);
        attachChild(sprite);
    }

    /**
     * One drop of a confetti piece from above the screen to its bottom, taking 4 to 9 s.
     */
    private void fall(IEntity confetti) {
        confetti.registerEntityModifier(new MoveYModifier(random.nextInt(6) + 4f, -40f,
                activity.getScreenSize().y, this));
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // The piece starts again at another column.
        item.setPosition(random.nextInt(activity.getScreenSize().x), item.getY());
        fall(item);
    }

    @Override
    protected void disposeScene() {
        // The balloons restart themselves until their modifiers are cleared.
        for (ConfettiSprite balloon : balloons) {
            balloon.clearEntityModifiers();
        }
        clearTouchAreas();
        detachChildren();
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().showMenuScene();
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        elapsed += secondsElapsed;
        if (elapsed > IDLE_SECONDS) {
            SceneManager.getInstance().showMenuScene();
        }
    }
}

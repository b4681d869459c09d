/*
 * Builds and runs the puzzle play screen. createScene lays out a left strip of menu, tools and
 * pieces areas, a Board, the shuffled Piece sprites in a ScrollRectangle on a LoadingHud, a
 * five-character timer, a home banner and, depending on the image, either a zoomable camera or a
 * fixed layout. When zoomEnabled is set, the scene receives touches and passes them to a pinch
 * detector and a scroll detector, which move and zoom the camera within bounds that leave room for
 * the HUD strip. updateTimer redraws the digits and fires a one-time warning animation at 0 s and
 * at each threshold. finishLevel saves the result band and switches to the end-game scene.
 * createTimer needs scrollRectangle, timerAreaHeight and hud, so it runs after they are set up.
 */
package com.evsavio.puzzle;

import android.graphics.RectF;
import android.util.Log;

import com.evsavio.kidsgames.Board;
import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.GameScene;
import com.evsavio.kidsgames.hud.LoadingHud;
import com.evsavio.kidsgames.info.InfoPanel;
import com.evsavio.kidsgames.entity.TouchableSprite;
import com.evsavio.kidsgames.menu.ScrollRectangle;
import com.evsavio.puzzle.pieces.PieceLayout;
import com.evsavio.puzzle.pieces.PieceSprites;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PuzzlePlaceScene extends BaseScene implements
        IOnSceneTouchListener, IPinchZoomDetectorListener, IScrollDetectorListener {

    static String TAG = "[APP-PUZ-GamePuzzlePlaceScene]";

    static boolean debug = false;

    /**
     * Built from the first three entries of ResourcesManager.backgroundColor. It fills the
     * background and the HUD cover rectangles, so they blend together.
     */
    private static final Color backgroundColor = new Color(
            ResourcesManager.backgroundColor[0],
            ResourcesManager.backgroundColor[1],
            ResourcesManager.backgroundColor[2]);


    /**
     * Both are replaced by computeZoomLimits. zoomTo clamps every pinch result into this range.
     */
    private float minZoom = 1.0f;
    private float maxZoom = 1.0f;

    float sceneWidth = 1280.0f;

    /**
     * Set only through setPaused, which also expands or collapses the info panel.
     */
    boolean paused = false;
    ScrollRectangle scrollRectangle;
    TouchableSprite selectedPiece = null;
    private Rectangle leftMenuRect;
    Board board;

    /**
     * Seconds played. finishLevel and saveLevelResult read it to choose the saved band.
     */
    float elapsedTime = 0.0f;
    /**
     * These one-shot flags make each warning animation play once, even though (int)seconds keeps
     * the same value for a whole second of frames.
     */
    private boolean hitFirstWarning = false;
    private boolean hitSecondWarning = false;
    private boolean hitStartWarning = false;
    /**
     * Seconds. computeThresholds sets both from the piece count; updateTimer and saveLevelResult
     * compare against them.
     */
    private int firstThreshold = 0;
    private int secondThreshold = 0;

    private PreviewBanner homeBanner;
    /**
     * timerScale, timerX and timerY hold the timer sprite's resting size and position. The warning
     * animation shrinks and moves the sprite back to them.
     */
    private float timerScale;
    private float timerX, timerY;
    private float digitScale, digitWidth;
    private Text[] digitTexts;
    private AnimatedSprite timerSprite;

    private TiledTextureRegion tileRegion;
    private PieceSprites shapeFactory;
    private PuzzleLevel level;


    /**
     * startZoom is the camera zoom when a pinch begins. boundsWidth is the pieces strip width in
     * world units at the current zoom.
     */
    private float startZoom, boundsWidth;
    SurfaceScrollDetector scrollDetector;
    PinchZoomDetector pinchDetector;
    MainActivity activity;
    private SceneManager sceneManager;
    private InfoPanel infoPanel;
    ResourcesManager app;
    private IUpdateHandler updateHandler;

    // sizes and positions
    boolean zoomEnabled;
    /**
     * Chooses PieceSprites shapes over plain tiles from the texture region.
     */
    boolean shapeEnabled;
    /**
     * Board cell size. It is in image pixels in zoom mode and in screen pixels in the fixed
     * layout.
     */
    private int cellWidth, cellHeight;
    /**
     * The x where the fixed-layout board starts, which is also the width of the strip to its left
     * that holds the tray.
     */
    private int boardOffsetX;
    /**
     * A quarter of the screen height. It sizes the timer sprite, the preview and the space above
     * the tray.
     */
    private int timerAreaHeight;
    private int scrollTop;
    private RectF menuArea;
    /**
     * All three rectangles are in HUD coordinates. Tools take the top 12.5% of the menu column and
     * pieces the rest.
     */
    private RectF toolsArea;
    private RectF piecesArea;

    /**
     * The current screen object from the activity. It is used as the zooming, bounded camera and
     * as the HUD holder.
     */
    GameScene camera;
    LoadingHud hud;

    /**
     * Only stores references here; the visible scene is built later in createScene.
     */
    public PuzzlePlaceScene(PuzzleLevel level) {
        super(ResourcesManager.getInstance().activity);

        activity = ResourcesManager.getInstance().activity;
        sceneManager = SceneManager.getInstance();
        app = ResourcesManager.getInstance();
        this.level = level;
    }

    /** 
     * Updates the timer display (colors, text, etc)
     * @param seconds
     * the seconds passed so far
     */
    void updateTimer(float seconds) {
        if (debug) {
            Log.d(TAG, "updateTimer(" + seconds + ")");
        }
        
        // Defaults to black. Only the red channel changes during a warning window.
        float[] timerColors = {0.0f, 0.0f, 0.0f};
        // The window covers the five seconds up to and including each threshold. With
        // firstThreshold 30, that is seconds 25 through 30.
        if ((seconds >= firstThreshold - 5 && seconds <= firstThreshold) 
                || (seconds >= secondThreshold - 5 && seconds <= secondThreshold)) {
            // The fractional part drives one red pulse per second. At 27.25 the red is 0.25*2 =
            // 0.5 and rising; at 27.75 it is 1-(0.25*2) = 0.5 and falling.
            if (seconds - 
                    (int) seconds < 0.5f) {
                timerColors[0] = (seconds - (int) seconds) * 2;
                timerColors[1] = 0.0f;
                timerColors[2] = 0.0f;
            } else {
                timerColors[0] = 1.0f -
                        (seconds - (int) seconds - 0.5f) * 2;
                timerColors[1] = 0.0f;
                timerColors[2] = 0.0f;
            }
        }
        
        // Fires on the first frame whose whole-second value is 0 or equals a threshold. The flags
        // set below block repeats within that second.
        if ((int)seconds == firstThreshold && !hitFirstWarning || 
                (int)seconds == secondThreshold && !hitSecondWarning || 
                (int)seconds == 0.0f && !hitStartWarning) {
            if ((int)seconds == 0.0f) {
                hitStartWarning = true;
            }
            if ((int)seconds == secondThreshold) {
                hitSecondWarning = true;
            }
            if ((int)seconds == firstThreshold) {
                hitFirstWarning = true;
            }
            
            // play animation for warning the user
            float localTimerScale = timerAreaHeight
                    / (2.0f * app.menuAwardsAndLock.region.getHeight()) * 2.0f;
            // localTimerScale works out to twice timerScale, so the sprite jumps to double its
            // resting size.
            timerSprite.setScale(localTimerScale);
            // Same formula as timerX but with the enlarged width. With the scale center at 0,0,
            // the bigger sprite stays centered on the same point.
            float tX = (scrollRectangle.getWidthScaled() / 2.0f
                    + timerAreaHeight / 2
                    + (scrollRectangle.getWidthScaled() - timerAreaHeight) / 4.0f
                    - timerSprite.getWidthScaled() / 2.0f);
            float tY = ((activity.getScreenSize().y - scrollRectangle
                    .getHeightScaled()) / 2.0f
                    - timerSprite.getHeightScaled() / 2.0f);
            timerSprite.setPosition(tX, tY
                    );
            // Tiles 9, 10 and 11 mark the time bands before, between and after the two thresholds.
            // saveLevelResult saves the same indices.
            if ((int)seconds < firstThreshold) {
                timerSprite.setCurrentTileIndex(9);
            } else if (((int)seconds >= firstThreshold && (int)seconds < secondThreshold)) {
                timerSprite.setCurrentTileIndex(10);
            } else {
                timerSprite.setCurrentTileIndex(11);
            }
            // A loop count of 1 runs the parallel pair once. Over 0.5 s the sprite shrinks back to
            // timerScale while its top-left moves to timerX, timerY, so the center stays put.
            timerSprite
                    .registerEntityModifier(new LoopEntityModifier(null,
                            1, null, new ParallelEntityModifier(
                                    new ScaleModifier(0.5f, localTimerScale,
                                            timerScale), new MoveModifier(
                                            0.5f, tX, timerX, tY, timerY))));
        }
        
        // get time into minutes and seconds
        int tMinutes = (int) Math.floor(((int)seconds) / 60.0f);
        // tSeconds is a float, so String.valueOf gives a trailing ".0". For 65.4 s, tMinutes is 1,
        // time becomes "01:05.0", and the digit loop keeps only its first five characters,
        // "01:05".
        float tSeconds = ((int)seconds) - tMinutes * 60;
        String time;
        // update digits
        if (tMinutes < 10 && tSeconds < 10) {
            time = "0" + String.valueOf(tMinutes) + ":0" + String.valueOf(tSeconds);
        } else if (tMinutes >= 10 && tSeconds < 10) {
            time = String.valueOf(tMinutes) + ":0" + String.valueOf(tSeconds);
        } else if (tMinutes < 10 && tSeconds >= 10) {
            time = "0" + String.valueOf(tMinutes) + ":" + String.valueOf(tSeconds);
        } else if (tMinutes >= 10 && tSeconds >= 10) {
            time = String.valueOf(tMinutes) + ":" + String.valueOf(tSeconds);
        } else {
            time = "00:00";
        }
        
        // The five Text objects are made and attached to the HUD on the first call, which is
        // createTimer's updateTimer(0). Later calls only change their text, color, scale and
        // position.
        for (int i = 0; i < 5; i++) {
            if (digitTexts[i] == null) {
                digitTexts[i] = new Text(0.0f, 0.0f, app.font, "0",
                        1, activity.getVertexBufferObjectManager());
                hud.attachChild(digitTexts[i]);
            }
            digitTexts[i].setText(Character.toString(time.charAt(i)));
            digitTexts[i].setColor(timerColors[0], timerColors[1], timerColors[2]);
            digitTexts[i].setScaleCenter(0, 0);
            digitTexts[i].setScale(digitScale);

            // Centers the five-character group in the free width to the right of the timer area.
            // The group width subtracts the same colon narrowing applied below, and the loop adds
            // 2 px between characters.
            float x = (scrollRectangle.getWidthScaled() - timerAreaHeight)
                    / 2.0f - (digitWidth * 5 + 4 - digitWidth / 4.0f - digitWidth / 4.5f);
            x /= 2;
            x -= 2;
            x += i * 2;
            x += scrollRectangle.getWidthScaled() / 2.0f + timerAreaHeight / 2;
            x += digitWidth * (i + 0.5f);
            x -= digitTexts[i].getWidthScaled() / 2;
            // Index 2 is the colon. The colon and both seconds digits move left by a quarter digit
            // width, and the seconds digits move another digitWidth/4.5, which tightens the space
            // around the colon.
            if (i > 1) {
                x -= digitWidth / 4.0f;
            }
            if (i > 2) {
                x -= digitWidth / 4.5f;
            }

            // Places the digits at three quarters of the band above the scroll rectangle, just
            // below the timer sprite centered at half.
            float y = 3.0f
                    * (activity.getScreenSize().y - scrollRectangle
                            .getHeightScaled()) / 4.0f - digitWidth / 2.0f;
            digitTexts[i].setPosition(x, y);
        }
    }

    /**
     * Saves band tile 9, 10 or 11 with the whole seconds of elapsedTime. With thresholds 30/45, 40
     * s saves 10, and exactly 45 s saves 11.
     */
    private void saveLevelResult(int time) {
        if (elapsedTime < firstThreshold) {
            level.saveResult(9, (int) elapsedTime, false);
        } else if (elapsedTime < secondThreshold) {
            level.saveResult(10, (int) elapsedTime, false);
        } else {
            level.saveResult(11, (int) elapsedTime, false);
        }        
    }
    
    /**
     * Dividing by the zoom makes the content follow the finger. At zoom 2, a 100 px drag moves the
     * center by 50 world units, opposite to the drag direction.
     */
    private void scrollBy(ScrollDetector pSurfaceScrollDetector,
            int pPointerID, float pDistanceX, float pDistanceY) {
        final float zoomFactor = camera.getZoomFactor();
        if (debug) {
            Log.d(TAG, "onScrollUpdate(" + pDistanceX + ", "
                    + pDistanceY + ")");
        }
        camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY
                / zoomFactor);
        // The info panel is repositioned after every camera move.
        infoPanel.updatePosition();
        if (debug) {
            Log.v(TAG, "... -> onScrollUpdate()");
        }
    }

    /**
     * Pinch factors are relative to startZoom from onPinchZoomStarted. With startZoom 0.5 and a
     * pinch of 3, the result is 1.5, which is clamped to maxZoom.
     */
    private void zoomTo(float pZoomFactor) {
        float factor = startZoom * pZoomFactor;

        if (factor < minZoom) {
            factor = minZoom;
        }
        if (factor > maxZoom) {
            factor = maxZoom;
        }

        camera.setZoomFactor(factor);
        // Bounds depend on the zoom, so they are recomputed each time the zoom changes.
        updateBounds();
        infoPanel.updatePosition();
    }

    /**
     * Needs infoPanel, which createScene builds only when zoomEnabled is set.
     */
    final void setPaused(boolean pause) {
        paused = pause;
        if (paused) {
            infoPanel.setCollapsed(false);
            infoPanel.updatePosition();
        } else {
            infoPanel.setCollapsed(true);
        }
    }

    final void finishLevel() {
        // Unregistered first, so the game update handler no longer runs once the level ends.
        unregisterUpdateHandler(updateHandler);
        saveLevelResult((int) elapsedTime);
        homeBanner.detachFrom(hud);
        app.applauseSound.play();
        sceneManager.switchScene(SceneManager.SceneType.SCENE_ENDGAME);
    }
    
    private void createTimer() {
        digitTexts = new Text[5];
        // The unscaled "0" text only measures one digit. digitScale fits ten digit widths into 90%
        // of the free width. With a free width of 200 and a glyph width of 20, the scale is
        // 200/(20*10)*0.9 = 0.9.
        Text dummyText = new Text(0.0f, 0.0f, app.font, "0",
                1, activity.getVertexBufferObjectManager());
        digitScale = (scrollRectangle.getWidthScaled() - timerAreaHeight)
                / (dummyText.getWidth() * 2 * 5) * 0.9f;
        dummyText.setScale(digitScale);
        digitWidth = dummyText.getWidthScaled();

        // Scales the timer sprite to half of timerAreaHeight in height.
        timerScale = timerAreaHeight
                / (app.menuAwardsAndLock.region.getHeight() * 2.0f);
        timerSprite = new AnimatedSprite(0.0f, 0.0f,
                app.menuAwardsAndLock.region,
                activity.getVertexBufferObjectManager());
        timerSprite.setScaleCenter(0, 0);
        timerSprite.setScale(timerScale);
        // Centers the sprite a quarter of the free width to the right of the free area's start,
        // which is half the scroll width plus half the timer area.
        timerX = (scrollRectangle.getWidthScaled() / 2.0f + timerAreaHeight / 2
                + (scrollRectangle.getWidthScaled() - timerAreaHeight) / 4.0f - timerSprite
                .getWidthScaled() / 2.0f);
        timerY = ((activity.getScreenSize().y - scrollRectangle
                .getHeightScaled()) / 2.0f - timerSprite.getHeightScaled() / 2.0f);
        timerSprite.setPosition(timerX, timerY);
        timerSprite.setCurrentTileIndex(9);
        hud.attachChild(timerSprite);
        // The thresholds must be set before updateTimer(0) runs. The start warning also needs
        // timerScale, timerX and timerY set above.
        computeThresholds();
        updateTimer(0.0f);
    }

    /**
     * Buckets the board by piece count. A 4x5 board has 20 pieces, falls in the <= 25 bucket, and
     * gets 85 s and 110 s. Anything above 49 pieces gets 1500 and 2000.
     */
    private void computeThresholds() {
        int pieces = level.getRows() * level.getColumns();
        if (pieces <= 2 * 2) {
            firstThreshold = 15;
            secondThreshold = 25;
        } else if (pieces <= 3 * 3) {
            firstThreshold = 30;
            secondThreshold = 45;
        } else if (pieces <= 4 * 4) {
            firstThreshold = 45;
            secondThreshold = 60;
        } else if (pieces <= 5 * 5) {
            firstThreshold = 85;
            secondThreshold = 110;
        } else if (pieces <= 6 * 6) {
            firstThreshold = 140;
            secondThreshold = 180;
        } else if (pieces <= 7 * 7) {
            firstThreshold = 210;
            secondThreshold = 280;
        } else {
            firstThreshold = 1500;
            secondThreshold = 2000;
        }
    }

    /**
     * Compares the play area's aspect (screen width minus the pieces strip, over screen height)
     * with the level's aspect ratio. minZoom is set to whichever of width or height fits the whole
     * image. On a 1280x800 screen with a 256 strip and a 2048x1024 image, the play area is 1024,
     * so minZoom is 0.5.
     */
    private void computeZoomLimits() {
        float playArea = activity.getScreenSize().x - piecesArea.width();
        float playAreaAspect = playArea / activity.getScreenSize().y;
        if (level.getImageAspectRatio() >= playAreaAspect) {
            minZoom = playArea / level.getImageWidth();
        } else {
            minZoom = activity.getScreenSize().y / level.getImageHeight();
        }
        
        maxZoom = 1.0f;
        // For an image smaller than the play area, the fit zoom exceeds 1. The values are then
        // swapped, giving a range of 1 to the fit zoom.
        if (minZoom > maxZoom) {
            maxZoom = minZoom;
            minZoom = 1.0f;
        }
    }

    private void updateBounds() {
        // Extends the left bound by the strip width in world units, so the image's left edge can
        // rest beside the HUD strip. A 256 px strip at zoom 0.5 gives bounds starting at -512.
        boundsWidth = piecesArea.width() / camera.getZoomFactor();
        camera.setBounds(-boundsWidth, 0, level.getImageWidth(),
                level.getImageHeight());
    }

    @Override
    public int getSceneType() {
        return SceneManager.SceneType.SCENE_GAME_PUZZLE_PL.ordinal();
    }

    @Override
    protected void onSceneShown() {
        // Loads the game and end-game resources plus the level's textures when the scene appears.
        // onSceneHidden releases the level and the game resources.
        app.loadGameResources();
        app.loadGameEndResources();
        level.loadTextures(activity);
    }

    @Override
    protected void onSceneHidden() {
        level.release();
        app.unloadGameResources();
    }

    @Override
    protected void createScene() {
        if (debug) {
            Log.d(TAG, "onLoadScene()");
        }
        VertexBufferObjectManager vts = activity.getVertexBufferObjectManager();
        camera = activity.getCurrentScreen();

        hud = new LoadingHud();
        camera.setHUD(hud);

        // Setup the positions of the visual elements of the interface
        float menuWidth = activity.getScreenSize().x * 0.2f;
        menuArea = new RectF(0, 0, menuWidth, activity.getScreenSize().y);
        // The pieces area takes the lower 87.5% of the menu column. On an 800 px screen, pieces
        // get 700 px and tools the top 100 px.
        float piecesAreaShare = 0.875f;
        float piecesAreaHeight = menuArea.height() * piecesAreaShare;
        toolsArea = new RectF(0, 0, menuArea.width(), menuArea.height()
                - piecesAreaHeight);
        piecesArea = new RectF(0, menuArea.height() - piecesAreaHeight,
                menuArea.width(), menuArea.height());

        // Setup flags used later in the method
        // use zoom if the image is too high, too wide or not square
        zoomEnabled = level.getImageHeight() > 768.0f
                || level.getImageWidth() > 768.0f
                || level.getImageHeight() != level.getImageWidth();
        // Also decides whether each piece gets shaped sprites, a shadow and edges, or one tile
        // region.
        shapeEnabled = level.isUsingTileManager();
        int c = level.getColumns();
        int r = level.getRows();
        // Zoom mode uses the image's tile size. The fixed layout derives both cell sizes from the
        // screen height. An 800 px screen with 4 rows and 5 columns gives 200 px tall and 160 px
        // wide cells.
        if (zoomEnabled) {
            cellWidth = (int) level.getTileWidth();
            cellHeight = (int) level.getTileHeight();
        } else {
            cellHeight = (int) Math
                    .floor(activity.getScreenSize().y / r);
            cellWidth = (int) Math
                    .floor(activity.getScreenSize().y / c);
        }

        // Setup the Sprites with the image data
        if (shapeEnabled) {
            shapeFactory = new PieceSprites(activity, level);
        } else {
            tileRegion = level.getTiledTextureRegion();
        }

        if (debug) {
            Log.v(TAG,
                    "screenSize: " + activity.getScreenSize().x + "x"
                            + activity.getScreenSize().y);
        }
        if (debug) {
            Log.v(TAG, "mMenuArea: " + menuArea.width() + "x"
                    + menuArea.height());
        }
        if (debug) {
            Log.v(TAG, "mToolsArea: " + toolsArea.width() + "x"
                    + toolsArea.height());
        }
        if (debug) {
            Log.v(TAG, "mPiecesScroolArea: " + piecesArea.width() + "x"
                    + piecesArea.height());
        }
        if (debug) {
            Log.v(TAG, "mZoomEnabled: " + zoomEnabled);
        }
        if (debug) {
            Log.v(TAG, "mShapeEnabled: " + shapeEnabled);
        }
        if (debug) {
            Log.v(TAG, "cell: " + cellWidth + "x" + cellHeight);
        }

        // Setup the background
        if (zoomEnabled) {
            setBackground(new Background(backgroundColor));
        } else {
            // Scaled so its width is twice (screen width minus half the screen height) and
            // centered at that x. On 1280x800, it is 1760 wide and centered at x 880.
            Sprite background = new Sprite(0f, 0f, app.gameSplashBack.region, vts);
            background.setScaleCenter(0, 0);
            background.setScale((activity.getScreenSize().x
                    - activity.getScreenSize().y / 2) 
                    * 2 / background.getWidth());
            background.setPosition(activity.getScreenSize().x
                    - activity.getScreenSize().y / 2 - background.getWidthScaled()
                    / 2.0f, activity.getScreenSize().y / 2 - background
                    .getHeightScaled() / 2.0f);
            attachChild(background);
        }

        // Setup the playing scene
        if (zoomEnabled) {
            // updateBounds must run before setCenter, which reads boundsWidth. At zoom 1, this
            // center puts world x 0 at the strip's right edge.
            camera.setBoundsEnabled(true);
            updateBounds();
            computeZoomLimits();
            camera.setCenter(activity.getScreenSize().x / 2 - boundsWidth,
                    activity.getScreenSize().y / 2);

            // The detectors and the scene touch listener exist only in zoom mode, so the pinch and
            // scroll callbacks fire only then.
            scrollDetector = new SurfaceScrollDetector(this);
            pinchDetector = new PinchZoomDetector(this);
            setOnSceneTouchListener(this);
        }

        // Setup the main GUI elements
        boardOffsetX = activity.getScreenSize().x - cellWidth * c;
        // Also sets the preview height, and with scrollTop the gap above the tray: on 800 px, 200
        // px plus about 26 px.
        timerAreaHeight = (int) (activity.getScreenSize().y / 4.0f);
        scrollTop = timerAreaHeight + activity.getScreenSize().y / 30;
        // Set to twice the screen width.
        sceneWidth = activity.getScreenSize().x * 2;

        // Setup the board
        if (zoomEnabled) {
            // In zoom mode, the board spans the whole image at the world origin. Otherwise it is
            // right-aligned on screen: 5 cells of 160 on a 1280 wide screen give boardOffsetX 480.
            board = new Board(activity, this, 0, 0, level.getImageWidth(),
                    level.getImageHeight(), r, c,
                    level.isUsingTileManager(), app, vts);
        } else {
            float cX = cellWidth * c;
            float cY = cellHeight * r;
            board = new Board(activity, this, boardOffsetX, 0, cX, cY, r,
                    c, level.isUsingTileManager(), app, vts);
        }
        attachChild(board);
        if (debug) {
            Log.v(TAG, "mBoard: " + board.getWidth() + "x"
                    + board.getHeight());
        }

        // Setup the pieces
        ArrayList<TouchableSprite> pieces = new ArrayList<TouchableSprite>();
        // One piece is made per cell. Each Piece is told its column, row and the board cell
        // position it belongs in.
        for (int row = 0; row < r; row++) {
            for (int col = 0; col < c; col++) {
                Sprite pieceInfo;
                float[] target = board.getCellPosition(row, col);
                TouchableSprite piece = new Piece(this, col, row, target[0],
                        target[1], level.getTileWidth(),
                        level.getTileHeight(), vts);
                // Pieces carry their solved cell as a target. Their image comes from
                // toIndex, not from row and column directly.
                int index = level.toIndex(row, col);
                if (shapeEnabled) {
                    PieceLayout layout = shapeFactory.getLayout(index);

                    // The shadow sits 3 px right of and below the piece sprite. Both are offset by
                    // half of the layout's shrunk rect origin.
                    Sprite shadow = shapeFactory.getShadowSprite(index);
                    shadow.setPosition(
                            -layout.getLocalShrunkRect().left / 2f + 3,
                            -layout.getLocalShrunkRect().top / 2f + 3
                            );
                    piece.setShadow(shadow);

                    pieceInfo = shapeFactory.getPieceSprite(index);
                    pieceInfo.setPosition(
                            -layout.getLocalShrunkRect().left / 2f,
                            -layout.getLocalShrunkRect().top / 2f
                            );
                    piece.attachChild(pieceInfo);

                    piece.setEdgeSprites(shapeFactory.getRightEdgeSprite(index),
                            shapeFactory.getBottomEdgeSprite(index));
                } else {
                    pieceInfo = new Sprite(0.0f, 0.0f,
                            tileRegion.getTextureRegion(index), vts);
                    piece.attachChild(pieceInfo);
                }
                pieces.add(piece);
            }
        }

        // Only the tray order is randomized; each piece keeps its target cell.
        Collections.shuffle(pieces);

        if (zoomEnabled) {

            // left menu
            leftMenuRect = new Rectangle(menuArea.left, menuArea.top,
                    menuArea.width(), menuArea.height(), vts);
            leftMenuRect.setColor(backgroundColor);
            Line shadow = new Line(menuArea.right + 1, menuArea.top,
                    menuArea.right + 1, menuArea.bottom, 1, vts);
            shadow.setColor(Color.BLACK);
            leftMenuRect.attachChild(shadow);
            hud.attachChild(leftMenuRect);
            if (debug) {
                Log.v(TAG, "mLeftMenuRectangle: " + leftMenuRect.getWidth()
                        + "x" + leftMenuRect.getHeight());
            }

            // scroll area
            scrollRectangle = new ScrollRectangle(piecesArea.left, piecesArea.top,
                    piecesArea.width(), piecesArea.height(), pieces, app, vts);
            if (debug) {
                Log.v(TAG, "mPiecesScrollArea: " + piecesArea.width() + "x"
                        + piecesArea.height());
            }
        } else {
            // In the fixed layout, the tray fills the left strip from scrollTop down to the bottom
            // of the screen.
            scrollRectangle = new ScrollRectangle(0, scrollTop, boardOffsetX,
                    activity.getScreenSize().y - scrollTop, pieces, app, vts);
        }
        if (shapeEnabled) {
            // Shaped pieces get fixed tray slots 150 wide, with the height taken from the tile
            // aspect ratio; an aspect of 1.5 gives 100. arrangeItems must come after these
            // settings.
            scrollRectangle.setItemSpacing(boardOffsetX / 4);
            scrollRectangle.setItemWidth(150f);
            scrollRectangle.setItemHeight(150f / level.getTileAspectRatio());
        }
        scrollRectangle.arrangeItems();
        scrollRectangle.attachTo(hud);
        if (debug) {
            Log.v(TAG, "mScrollRectangle: " + scrollRectangle.getWidth()
                    + "x" + scrollRectangle.getHeight());
        }

        if (zoomEnabled) {
            // tools menu
            Rectangle toolsRect = new Rectangle(toolsArea.left, toolsArea.top,
                    toolsArea.width(), toolsArea.height(), vts);
            toolsRect.setColor(backgroundColor);
            hud.attachChild(toolsRect);
        } else {
            // Rectangle covering the area above the pieces
            Rectangle coverRect = new Rectangle(0, 0, boardOffsetX, scrollTop,
                    vts);
            coverRect.setColor(backgroundColor);
            // Attached after the scroll rectangle, so it draws over any tray items above
            // scrollTop.
            hud.attachChild(coverRect);

            Entity preview;
            if (shapeEnabled) {
                Sprite previewSprite = new Sprite(0, 0, level.getTextureRegion(),
                        vts);
                preview = previewSprite;
                previewSprite.setScaleCenter(0, 0);
                // Scales the whole image to timerAreaHeight tall.
                previewSprite.setScale(timerAreaHeight
                        / previewSprite.getHeightScaled());
            } else {
                preview = new Entity();
                for (int rr = 0; rr < r; rr++) {
                    for (int cc = 0; cc < c; cc++) {
                        int x = cc * cellWidth;
                        int y = rr * cellHeight;

                        TiledSprite sprite = new TiledSprite(x, y, cellWidth,
                                cellHeight, tileRegion, activity
                                        .getVertexBufferObjectManager());
                        // Tiles are laid out in row-major solved order. The pieces instead use
                        // toIndex.
                        sprite.setCurrentTileIndex(c * rr + cc);
                        preview.attachChild(sprite);
                    }
                }
                preview.setScaleCenter(0, 0);
                // Shrinks the tile grid to timerAreaHeight tall. With 200 px cells, 4 rows and a
                // 200 px timer area, the scale is 200/800 = 0.25.
                preview.setScale((float) timerAreaHeight / (cellHeight * r));
            }

            // Centers a preview that is as wide as timerAreaHeight within the left strip.
            preview.setPosition((boardOffsetX - timerAreaHeight) / 2, 0);
            hud.attachChild(preview);
        }

        // Timer
        createTimer();

        // Home button
        homeBanner = new PreviewBanner(activity);
        // The banner is detached again in finishLevel.
        homeBanner.attachTo(hud);

        if (zoomEnabled) {
            // GUI button
            Sprite pauseButton = new CameraToggleSprite(this, 0.0f, 0.0f,
                    activity.getScreenSize().y / 8, activity.getScreenSize().y / 8,
                    app.pauseSprite.region, vts);
            // A square button one eighth of the screen height, placed one button width from the
            // left. It is registered as a HUD touch area, so it receives taps.
            pauseButton.setPosition(activity.getScreenSize().y / 8, 0.0f);
            hud.attachChild(pauseButton);
            hud.registerTouchArea(pauseButton);
        }


        //Setup information panel
        if (zoomEnabled) {
            // Built only in zoom mode. Without it, infoPanel stays null.
            infoPanel = new InfoPanel(activity, new RectF(menuArea.width(), 0, 0, 0),
                    level.getTextureRegion(),
                    activity.getScreenSize().x * 4 / 5, activity.getScreenSize().y * 2 / 3, activity.getScreenSize().x / 5, activity.getScreenSize().y / 3);
            hud.attachChild(infoPanel);
        }

        // Marks the HUD loaded after every HUD child has been attached.
        hud.setLoaded();

        // Setup the update handler
        updateHandler = new GameUpdateHandler(this);
        // Registered last, so the handler first runs with the timer, board and tray all built.
        this.registerUpdateHandler(updateHandler);

        // Setup appropriate touch mechanism
        this.setOnAreaTouchTraversalFrontToBack();
    }

    @Override
    protected void disposeScene() {
        if (debug) {
            Log.d(TAG, "onUnloadScene()");
        }
        // Restores the camera's HUD, zoom, center and bounds, so the next scene starts with a
        // plain camera.
        if (camera.hasHUD()) {
            camera.setHUD(null);
        }
        camera.setZoomFactor(1.0f);
        camera.setCenter(activity.getScreenSize().x / 2,
                activity.getScreenSize().y / 2);
        camera.setBoundsEnabled(false);
    }

    @Override
    public void onBackKeyPressed() {
        sceneManager.showMenuScene();
    }

    @Override
    public void onPinchZoom(PinchZoomDetector pPinchZoomDetector,
            TouchEvent pTouchEvent, float pZoomFactor) {
        zoomTo(pZoomFactor);
    }

    @Override
    public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector,
            TouchEvent pTouchEvent, float pZoomFactor) {
        zoomTo(pZoomFactor);
    }

    @Override
    public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector,
            TouchEvent pTouchEvent) {
        // Records the zoom that later pinch factors multiply.
        startZoom = camera.getZoomFactor();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // disable scrolling when zooming
        if (debug) {
            Log.d(TAG, "onSceneTouchEvent()");
        }
        if (debug) {
            Log.v(TAG,
                    "pointerCount: "
                            + pSceneTouchEvent.getMotionEvent()
                                    .getPointerCount());
        }
        // The pinch detector sees every event. While it reports zooming, scrolling is switched
        // off, and it is switched on again only by a new ACTION_DOWN, so a two-finger zoom does
        // not also pan.
        pinchDetector.onTouchEvent(pSceneTouchEvent);
        if (pinchDetector.isZooming()) {
            scrollDetector.setEnabled(false);
        } else {
            if (pSceneTouchEvent.isActionDown()) {
                scrollDetector.setEnabled(true);
            }
            scrollDetector.onTouchEvent(pSceneTouchEvent);
        }
        return true;
    }

    @Override
    public void onScroll(ScrollDetector pScollDetector, int pPointerID,
            float pDistanceX, float pDistanceY) {
        // Start, update and finish all pan by their deltas, so no part of a drag is lost.
        scrollBy(pScollDetector, pPointerID, pDistanceX, pDistanceY);
    }

    @Override
    public void onScrollFinished(ScrollDetector pScollDetector,
            int pPointerID, float pDistanceX, float pDistanceY) {
        scrollBy(pScollDetector, pPointerID, pDistanceX, pDistanceY);
    }

    @Override
    public void onScrollStarted(ScrollDetector pScollDetector,
            int pPointerID, float pDistanceX, float pDistanceY) {
        scrollBy(pScollDetector, pPointerID, pDistanceX, pDistanceY);
    }
}

/*
 * Lays out a HUD that frames the screen with four transparent strips and puts a save button in the
 * bottom-right corner. The constructor computes the strip areas from the screen size, builds the
 * rectangles from those areas and then sizes the button from the rectangles, so these steps must
 * run in that order. The square left in the middle is handed to scenes through getCentreArea.
 * Scenes added with addScene are told to save when onSavePressed runs, and only
 * PuzzleCreationScene instances respond.
 */
package com.evsavio.puzzle.creation;

import android.graphics.RectF;

import com.evsavio.kidsgames.events.HudEventListener;
import com.evsavio.kidsgames.events.SceneEventHub;
import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.ResourcesManager;
import com.evsavio.puzzle.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.color.Color;

public class PuzzleHud extends HUD implements HudEventListener {
    private static final String LOG_TAG = PuzzleHud.class.getSimpleName();

    /**
     * Screen-space strips. Top and bottom each take a fifth of the screen height and span the full
     * width. Left and right span the full height, so they overlap the top and bottom strips at the
     * corners.
     */
    private RectF leftArea;
    private RectF topArea;
    private RectF rightArea;
    private RectF bottomArea;

    private Rectangle leftRect;
    private Rectangle rightRect;
    private Rectangle bottomRect;
    private Rectangle topRect;
	private MainActivity activity;
	private ResourcesManager gameContext;
	private SceneManager sceneManager;

	private ArrayList<TypedScene> scenes;

	public PuzzleHud(MainActivity activity) {
		this.activity = activity;
		gameContext = ResourcesManager.getInstance();
		sceneManager = SceneManager.getInstance();
		scenes = new ArrayList<TypedScene>();

		setBackgroundEnabled(false);
		// Touches go to the front-most entity first. Binding on action down keeps sending move and
		// up events to the area that got the down, even after the finger leaves it.
		setOnAreaTouchTraversalFrontToBack();
		setTouchAreaBindingOnActionDownEnabled(true);

		computeAreas();
		createRectangles();
		attachRectangles();

        SceneEventHub.getDispatcher().addListener(this);

        createSaveButton();

	}
    private void computeAreas(){
        bottomArea = new RectF(0, activity.getScreenSize().y - activity.getScreenSize().y * 0.2f,
                activity.getScreenSize().x, activity.getScreenSize().y);
        topArea = new RectF(0, 0, activity.getScreenSize().x, activity.getScreenSize().y * 0.2f);

        float leftRightAreaWidth;
        // When the centre height (0.6 of the screen height) is less than 0.6 of the width, the
        // side strips take the rest of the width so the centre is square. For example, 1280x720
        // gives strips (1280 - 432) / 2 = 424 wide and a centre from x 424 to 856 and y 144 to
        // 576. Otherwise each side strip is a fifth of the width.
        if (activity.getScreenSize().y - activity.getScreenSize().y * 2 * 0.2f < activity.getScreenSize().x - activity.getScreenSize().x * 2 * 0.2f){
            leftRightAreaWidth = (activity.getScreenSize().x - (activity.getScreenSize().y - activity.getScreenSize().y * 2 * 0.2f))/2;
        }
        else{
            leftRightAreaWidth = activity.getScreenSize().x * 0.2f;
        }

        rightArea = new RectF(activity.getScreenSize().x - leftRightAreaWidth, 0, activity.getScreenSize().x,  activity.getScreenSize().y);
        leftArea = new RectF(0, 0, leftRightAreaWidth, activity.getScreenSize().y);
    }
    private void createRectangles(){
        rightRect = new Rectangle(rightArea.left, rightArea.top, rightArea.width(), rightArea.height(), activity.getVertexBufferObjectManager());
        rightRect.setColor(Color.TRANSPARENT);
        bottomRect = new Rectangle(bottomArea.left,  bottomArea.top, bottomArea.width(), bottomArea.height(), activity.getVertexBufferObjectManager());
        bottomRect.setColor(Color.TRANSPARENT);
        leftRect = new Rectangle(leftArea.left, leftArea.top, leftArea.width(), leftArea.height(), activity.getVertexBufferObjectManager());
        leftRect.setColor(Color.TRANSPARENT);
        topRect = new Rectangle(topArea.left, topArea.top, topArea.width(), topArea.height(), activity.getVertexBufferObjectManager());
        topRect.setColor(Color.TRANSPARENT);
    }
    private void attachRectangles(){
        this.attachChild(rightRect);
        this.attachChild(bottomRect);
        this.attachChild(leftRect);
        this.attachChild(topRect);
    }

    private void createSaveButton(){
        // At 1280x720, 0.8 of the 424 right strip is 339.2 and 0.9 of the 144 bottom strip is
        // 129.6, so the button is 129.6 square, centred on x 1068 and y 648.
        final float buttonWidth = rightRect.getWidth()*0.8f;
        final float buttonHeight = bottomRect.getHeight()*0.9f;
        // The save button is a square in the bottom right corner, where the right and bottom
        // strips overlap.
        final float size = Math.min(buttonWidth, buttonHeight);
        SaveButton saveButton = new SaveButton(this, 0, 0, gameContext.saveSprite.region, activity.getVertexBufferObjectManager());
        saveButton.setScaleCenter(0, 0);
        // Scaling about the top-left keeps getWidth unscaled, so size / getWidth is the exact
        // scale and setPosition places the scaled button's top-left.
        saveButton.setScale(size / saveButton.getWidth());
        saveButton.setPosition(rightArea.centerX() - size / 2, bottomArea.centerY() - size / 2);
        attachChild(saveButton);
        registerTouchArea(saveButton);
    }

    /**
     * The square left between the four strips, in screen coordinates.
     */
    public RectF getCentreArea(){
        return new RectF(leftArea.right, topArea.bottom, rightArea.left, bottomArea.top);
    }

    /**
     * Forwards the save to every added scene that is a PuzzleCreationScene and ignores other
     * TypedScene kinds. A scene added twice saves twice, which appends two lines.
     */
    void onSavePressed(){
        for (TypedScene scene : scenes) {
            if (scene instanceof PuzzleCreationScene) {
                ((PuzzleCreationScene) scene).savePuzzle();
            }
        }
    }

    public void addScene(TypedScene scene) {
        scenes.add(scene);
    }
}

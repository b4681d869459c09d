/*
 * Shows the levels of a LevelList as a vertically scrolling grid of square MenuLevel cells, with a
 * scaled MenuBar. The constructor builds one cell per level in list order, sizes each cell as the
 * width divided by the column count, hands the cells to the ScrollRectangle base, then builds the
 * bar and registers it with the cloud. loadProgress must follow to build each cell's sprites and
 * load the bar. bindMenuLevels makes this menu the cells' award listener so an unlocked cell is
 * scrolled into view, and releaseMenuLevels drops the cloud and level listeners.
 */
package com.evsavio.kidsgames.menu;

import android.util.Log;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.kidsgames.LevelList;
import com.evsavio.kidsgames.PieceAnimator;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LevelMenu extends ScrollRectangle implements AwardListener {
    private static String LOG_TAG = "[COLD-KID-KidsGamesMenu]";
    private static boolean debugLogging = false;
	
    /**
     * Built in levelList order, which loadProgress relies on when it matches entries by index.
     */
    protected ArrayList<MenuLevel> menuLevels;

    private final int columns;

    protected float cellSize;
	
	protected KidsGamesActivity game;

    protected MenuItemListener itemListener;

    protected MenuBar menuBar;

    private LevelList levelList;

    protected MenuResourceProvider resources;
    private ITextureRegion highlightRegion = null;
    private float highlightX;
    private float highlightY;
    private float highlightScale;
    /**
     * Inclusive bounds of the level ids that get the highlight region; ignored when
     * highlightRegion is null.
     */
    private int minHighlightLevel;
    private int maxHighlightLevel;

    public LevelMenu(KidsGamesActivity game, MenuItemListener itemListener, LevelList levelList, MenuResourceProvider resources, MenuSceneListener sceneListener) {
        // Defaults to five columns and no highlight.
        this(game, itemListener, levelList, resources, sceneListener, 5);
    }

    public LevelMenu(KidsGamesActivity game, MenuItemListener itemListener, LevelList levelList, MenuResourceProvider resources, MenuSceneListener sceneListener, int numColumns) {
        this(game, itemListener, levelList, resources, sceneListener, numColumns, null, 0, 0, 0, 0, 0);
    }

    public LevelMenu(KidsGamesActivity game, MenuItemListener itemListener, LevelList levelList, MenuResourceProvider resources, MenuSceneListener sceneListener, int numColumns,
                     ITextureRegion highlightRegion, float highlightX, float highlightY, float highlightScale, int minHighlightLevel, int maxHighlightLevel) {
		super(game.getLongestSide(), game.getShortestSide(), sceneListener, game.getVertexBufferObjectManager());
		
    	if(debugLogging)
    		Log.d(LOG_TAG, "KidsGamesMenu()");
    	
		this.game = game;
        this.itemListener = itemListener;
		this.resources = resources;
        this.levelList = levelList;
        columns = numColumns;

        if(highlightRegion != null){
            this.highlightRegion = highlightRegion;
            this.highlightX = highlightX;
            this.highlightY = highlightY;
            this.highlightScale = highlightScale;
            this.minHighlightLevel = minHighlightLevel;
            this.maxHighlightLevel = maxHighlightLevel;
        }

        // Cells are square and fill the width exactly: a width of 1280 with 5 columns gives
        // 256-pixel cells. This must run before createMenuLevels, which sizes each cell with it.
        cellSize = getWidth() / columns;
		
		createMenuLevels();
        setItems(menuLevels);	
		setItemWidth(cellSize);
		setItemHeight(cellSize);
		setHorizontalSpacing(0);
		setVerticalSpacing(0);
		setVerticalScrolling(true);
		
		createMenuBar();
	}
	
	private void createMenuLevels(){
		if(debugLogging)
    		Log.d(LOG_TAG, "createMenuLevelList()");
		
		// Create a new empty list.
		menuLevels = new ArrayList<MenuLevel>();
		
		// Fill the list with one item per level; levels in the highlight range get the highlight region.
		for(GameLevel level:levelList){
			// The id range is inclusive at both ends: with min 3 and max 5, levels 3, 4 and 5 get
			// the highlighted cell.
			if(highlightRegion != null && level.getId() >= minHighlightLevel && level.getId() <= maxHighlightLevel){
                menuLevels.add(new MenuLevel(game, itemListener, level, cellSize, cellSize, cellSize, cellSize, resources, highlightRegion, highlightX, highlightY, highlightScale, game.getVertexBufferObjectManager()));
            }
			else
				menuLevels.add(new MenuLevel(game, itemListener, level, cellSize, cellSize, cellSize, cellSize, resources, game.getVertexBufferObjectManager()));
		}
	}
	
    private void createMenuBar(){
        if(debugLogging)
        	Log.d(LOG_TAG, "createMenuBar()");

        menuBar = new MenuBar(game, 
        					  0, 
        					  0, 
        					  resources.getMenuBarTexture().region.getWidth(),
        					  resources.getMenuBarTexture().region.getHeight(),
        					  resources);

        // Scaling about the top-left corner keeps the bar anchored at (0,0) when its fitted scale
        // is applied.
        menuBar.setScaleCenter(0, 0);
        menuBar.setScale(PieceAnimator.getFitScale(this, menuBar));

		// Lets the cloud's session callbacks reach the bar's buttons; releaseMenuLevels removes
		// this registration again.
		game.getKidsGamesCloud().addStatusListener(menuBar);

        if(debugLogging){

            Log.v(LOG_TAG, "Menu.size: " + getWidth() + "x" + getHeight());
            Log.v(LOG_TAG, "mMenuBar.scale: " + PieceAnimator.getFitScale(this, menuBar));
        }
    }


	
	/**
	 * Linear search that returns the first cell whose level id matches, or null when none does.
	 */
	MenuLevel findMenuLevelByNumber(int levelId) {
		MenuLevel item = null;
		
		for (MenuLevel menuLevel : menuLevels) {
			if (levelId == menuLevel.getLevelId()) {
				item = menuLevel;
				break;
			}
		}
		
		return item;		
	}

    /**
     * Matches by GameLevel.equals and returns the first match, or null when no cell holds that
     * level.
     */
    public MenuLevel findMenuLevelByData(GameLevel level){
        MenuLevel menuLevelFound = null;

        for(MenuLevel menuLevel : menuLevels){
            if(menuLevel.level.equals(level)){
                menuLevelFound = menuLevel;
                break;
            }
        }

        return menuLevelFound;
    }
	
	/**
	 * Passes the given progress to every menu level.
	 */
	public void applyLevelProgress(LevelProgress progress) {
		for(MenuLevel menuLevel : menuLevels) {
			menuLevel.setGestureListener(progress);
		}	
	}
	

	/** Hands each menu level its entry from levelMenuScene, then loads the menu bar.
	 * 
	 * @param levelMenuScene Source of the per-level entries, looked up by index.
	 */
	public void loadProgress(LevelMenuScene levelMenuScene) {
		if(debugLogging)
    		Log.d(LOG_TAG, "loadMenu()");
		
		
		// Entries are matched by list position, so levelMenuScene's order must follow levelList's.
		for(int ii = 0;ii < menuLevels.size(); ++ii) {
			menuLevels.get(ii).buildLevelSprites(levelMenuScene.getEntry(ii));
		}
		
		// loadMenuBar creates and attaches the bar's background and buttons; the button fields
		// stay null until it runs.
		menuBar.loadMenuBar();
	}


    @Override
    public void onMenuLevelUnlocked(MenuLevel menuLevel) {

        if(debugLogging)
            Log.d(LOG_TAG, "onMenuLevelUnlocked menuLevel " + menuLevel.getLevelId());

        // Scrolling moves items up, so its negated Y is the scroll offset. The cell counts as
        // shown when its bottom edge, less that offset, lies within this menu's height. Example:
        // height 720 and a cell at 900 with height 256 and no scroll give 1156 > 720, so the cell
        // is not shown.
        final float yItems = -items.getY();
        final boolean isDisplayed = menuLevel.getY() + menuLevel.getHeightScaled() - yItems <= this.getHeightScaled();

        if(debugLogging){
            Log.d(LOG_TAG, "y " + getY() + " y items " + items.getY() + " offset " + yItems);
            Log.d(LOG_TAG, "isDisplayed " + isDisplayed);
        }

        // Scroll so that the unlocked level becomes visible.
        if(!isDisplayed){
            // Puts the cell's bottom edge at the menu's bottom: 720 - 1156 sets items to -436.
            // Only the bottom edge is tested, so a cell above the view is left where it is.
            items.setY(this.getHeightScaled() - (menuLevel.getY() + menuLevel.getHeightScaled()));
        }

    }

	@Override
	public void onSceneAttached(Scene scene) {
		super.onSceneAttached(scene);
		// Cell touch areas are registered for every subclass except MenuController, which skips
		// this step.
		if(!this.getClass().equals(MenuController.class)) {
			registerItemTouchAreas(scene);
		}
	}

	public void reloadMenuLevels() {
		if(debugLogging)
    		Log.d(LOG_TAG, "reloadMenuLevelList()");
		
		for(int ii = 0; ii < menuLevels.size(); ++ii) {
			// Refreshes every cell's award and lock icons in list order.
			menuLevels.get(ii).reloadAwardAndLockIcons();			
		}
	}

	/** Stops the menu levels hearing their levels, and the bar the cloud, once this menu is thrown away. */
	public void releaseMenuLevels() {
		game.getKidsGamesCloud().removeStatusListener(menuBar);
		for(MenuLevel ml : menuLevels){
			ml.level.removeListener(ml);
		}
	}

	/**
	 * Asks each cell, in list order, to run its unlock actions.
	 */
	void runUnlockActions() {
		for(MenuLevel ml : menuLevels){
			ml.runUnlockActions();
		}
	}

	/**
	 * Adds this menu as each cell's award listener, which is how unlocks reach
	 * onMenuLevelUnlocked.
	 */
	void bindMenuLevels() {
		for(MenuLevel ml: menuLevels) {
			ml.addAwardListener(this);
		}
	}
}

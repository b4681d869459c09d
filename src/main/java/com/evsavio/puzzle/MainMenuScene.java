/*
 * Builds the level menu. The constructor registers thirty photo levels with their grid sizes,
 * attaches social and premium blockers, loads the level list and hands both to game services when
 * present. createScene wires a MenuController to the list and the blockers, and onSceneShown and
 * onSceneHidden load and unload menu resources on each show. A click either opens a locked level
 * or starts the puzzle game scene, and sign-in events are posted to the UI thread as dialogs.
 * resolveBlocker and refreshBlockers bring blocker state in line with saved preferences.
 */
package com.evsavio.puzzle;

import android.graphics.Point;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.LevelBlocker;
import com.evsavio.kidsgames.LevelBlocker.BlockerType;
import com.evsavio.kidsgames.LockedLevel;
import com.evsavio.kidsgames.menu.LevelMenuCallback;
import com.evsavio.kidsgames.menu.MenuController;
import com.evsavio.kidsgames.menu.MenuExitListener;
import com.evsavio.kidsgames.menu.MenuItemListener;
import com.evsavio.kidsgames.menu.MenuLevel;
import com.evsavio.puzzle.SceneManager.SceneType;
import com.evsavio.utils.socialnetwork.SocialNetworkSharing;

import java.util.ArrayList;

import org.andengine.entity.scene.background.Background;
import org.andengine.util.color.Color;

public class MainMenuScene extends BaseScene implements MenuItemListener, MenuExitListener {
    // LOGTAG
    private static String logTag = "[COLD-PUZ-MainMenuScene]";        
    
    private String[] levelCodes = {"01", "02", "03", "04",
		"05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
		"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
		"28", "29", "30"};
	
	/**
	 * Holds one grid size per entry of levelCodes, in the same order. A level with id n uses index
	 * n-1 here and in GridDrawer, so level 1 gets 4 and level 30 gets 7. Both arrays must keep the
	 * same length.
	 */
	int[] levelGridSizes = {4,4,4,4,
							4,5,5,5,5,5,5,
							5,5,5,5,6,6,6,
							6,6,6,6,6,6,6,
							7,7,7,7,7};
    
    // Controller 
    private MenuController menuController;
    
    private LevelMenuCallback gridDrawer = new GridDrawer(this);
    private ArrayList<LevelBlocker> blockers;
    private ResourcesManager gameContext = ResourcesManager.getInstance();
    private SceneManager sceneManager = SceneManager.getInstance();
    /**
     * Declared before levelList because field initializers run in order and the level list is
     * built from this activity.
     */
    MainActivity activity = ResourcesManager.getInstance().activity;
    private PuzzleLevelList levelList = new PuzzleLevelList(activity);
    // ===========================================================
    // Constructor
    // ===========================================================
    public MainMenuScene() {
        super(ResourcesManager.getInstance().activity);

        Point size = activity.getScreenSize();

        if ((size.y > 600) && activity.isTablet()) {
        }

        if (size.y >= 480) {
        }
        
        // Levels must be registered before initBlockers, because initBlockers looks them up by id.
        levelList.addLevels("foto/", levelCodes, levelGridSizes, ".jpg");
        // define blockers
        initBlockers();

        levelList.load();
        
    	if(activity.gameServices!=null){
    		activity.gameServices.setLevelList(levelList);
    	}
    }

    // Level blockers
    private LevelBlocker createBlocker(int id, int[] levels, BlockerType type){
    	// Collects the levels this blocker guards by looking up each id. In the full version of
    	// the app the blocker is disabled at once.
    	ArrayList<GameLevel>list=new ArrayList<GameLevel>();
		for (int i = 0; i < levels.length; i++) {
			list.add(levelList.findById(levels[i]));
		}
		LevelBlocker b=new LevelBlocker(activity, id, levelList, list,type);
		if(AppConfig.isFullVersion()){
			b.setEnabled(false);
		}
		return b;
	}
	private void initBlockers() {
		blockers=new ArrayList<LevelBlocker>();
		
		// Levels 9 to 12 sit behind a social blocker, and levels 18 to 23 and 28 to 30 sit behind
		// a premium one. The first argument is the id that is compared against the disabled
		// blocker ids in saved preferences.
		LevelBlocker B0=createBlocker(0, new int[]{9,10,11,12}, BlockerType.BLOCKER_SOCIAL);
		blockers.add(B0);
		
		LevelBlocker B1=createBlocker(1, new int[]{18,19,20,21,22,23,28,29,30}, BlockerType.BLOCKER_PREMIUM);
		blockers.add(B1);
		
		// unlock blockers already opened
		ArrayList<Integer> ids = activity.getKidsGamesCloud().getSavedPreferences().getDisabledBlockers();
		for (LevelBlocker blocker: blockers) {
			// A blocker whose id is in the saved list is disabled and its levels are unlocked, so
			// earlier unlocks carry over from saved preferences.
			if(ids.contains(blocker.getLevelId())){
				blocker.setEnabled(false);
				// Its levels are unlocked, as they were when it was disabled.
				for (GameLevel level : blocker.getBlockers()) {
					level.setLocked(false);
				}
			}
		}
		
		if(activity.gameServices!=null){
    		activity.gameServices.setBlockers(blockers);
    	}
	}

	/// *** overridden methods and interfaces *** ///
    
	@Override
	public int getSceneType() {
		return SceneType.SCENE_MENU.ordinal();
	}
	
	@Override
	public void onMenuLevelClick(GameLevel level) {
		// LockedLevel is checked first. A level of any other type is ignored.
		if(level instanceof LockedLevel){
			((LockedLevel) level).open();
		}else if(level instanceof PuzzleLevel){
			sceneManager.startGameScene(SceneType.SCENE_GAME_PUZZLE_PL, (PuzzleLevel) level);
		}
	}

	@Override
	public void onMenuLevelLongClick(MenuLevel level) {
		
	}
	
	@Override
	public void onSignedIn() {
		// Dialogs touch Android views, so the work is posted to the UI thread.
		activity.runOnUiThread(new SignInRunnable(this));
	}

	@Override
	public void onSignedOut() {
		activity.runOnUiThread(new SignOutRunnable(this));
	}

	@Override
	protected void onSceneShown() {		
		// Menu resources are released in onSceneHidden, so every resume has to load them again.
		gameContext.loadMenuResources();		
		// gridDrawer is passed as the callback that draws each level's grid preview.
		gameContext.loadMenuLevels(levelList, gridDrawer);
	}

	@Override
	protected void onSceneHidden() {		
		// Mirrors onSceneShown, so each show and hide is a matched load and unload.
		gameContext.unloadMenuResources();
		gameContext.unloadMenuLevels();
	}

	@Override
	protected void createScene() {
		setBackground(new Background(Color.BLACK));
		
		// The scene serves as both the item listener and the exit listener, and the resources
		// manager fills two parameters. The blockers must already exist, which the constructor
		// ensures.
		menuController = new MenuController(activity, this, this, levelList,
				blockers, gameContext, gameContext);
		menuController.setLevelMenu(gameContext.getLevelMenu());
		menuController.create();
		menuController.attachTo(this);

		// set touch areas for clicks
		setOnAreaTouchTraversalFrontToBack();        
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
	
        final SocialNetworkSharing socialNetworkSharing = activity.getSocialNetworkSharing();
        if (socialNetworkSharing!=null) {
        	// bind sharing with the menu status listener
            socialNetworkSharing.setSocialNetworkStatusListener(menuController.getStatusMenu());
        }
        boolean hasSharing = (socialNetworkSharing!=null);
        // show/hide menu buttons by status
        menuController.getStatusMenu().setButtonStates(false, 
        		(!hasSharing)? true : !socialNetworkSharing.isTwitterConnected(), 
        		(!hasSharing)? true : !socialNetworkSharing.isFacebookConnected(), 
        		(activity.getKidsGamesCloud().isSignedIn())? false : true);
	}

	@Override
	protected void disposeScene() {
		menuController.releaseMenuLevels();
		clearTouchAreas();
		clearUpdateHandlers();
		detachChildren();
	}

	/** Back on the menu leaves the game. */
	@Override
	public void onBackKeyPressed() {
		exitGame();
	}

	@Override
	public void exitGame() {
		System.exit(0);
		
	}
	
	public MenuController getMenuController(){
		return menuController;
	}

	/** Resolves the blocker with the given id: it is stored as disabled and all its levels unlock. */
	public void resolveBlocker(int id) {
		// Every blocker with a matching id is resolved. An unknown id changes nothing.
		for (LevelBlocker blocker : blockers) {
			if (blocker.getLevelId() == id) {
				blocker.resolve(true);
			}
		}
	}

	public void refreshBlockers(){
		// unlock blockers already opened
		ArrayList<Integer> ids = activity.getKidsGamesCloud().getSavedPreferences().getDisabledBlockers();
		for (LevelBlocker blocker: blockers) {
			// Unlike initBlockers, this loop does not unlock levels itself; it reloads the level
			// list afterwards instead.
			if(ids.contains(blocker.getLevelId())){
				blocker.setEnabled(false);
			}
		}		
		levelList.load();
	}

	
}

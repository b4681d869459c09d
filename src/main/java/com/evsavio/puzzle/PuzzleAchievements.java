/*
 * Keeps the game's achievements in step with saved progress. createAchievements registers each id
 * either with a goal value or as a plain unlockable. Each save change flows through onSaveChanged
 * into updateAchievements. That method feeds the completed-level count and the three-star count to
 * the counter achievements, and unlocks the others when whole level lists are completed. Progress
 * is capped at each goal and unchanged values are skipped. An opened cloud session pushes the
 * local state to the cloud.
 */
package com.evsavio.puzzle;

import android.app.Activity;
import android.util.Log;

import com.evsavio.kidsgames.CloudSessionListener;
import com.evsavio.kidsgames.CloudState;
import com.evsavio.kidsgames.GameLevel;
import com.evsavio.utils.achievements.Achievement;
import com.evsavio.utils.achievements.Achievements;
import com.evsavio.utils.cloud.Cloud;

import java.util.ArrayList;

public class PuzzleAchievements implements CloudSessionListener, PuzzleSaveListener {
    // LOGTAG
    private static String logTag = "[COLD-PUZ-PuzzleAchievements]";

    /**
     * The registry of every id and goal, built once in the constructor. Each unlock and update
     * looks its id up here.
     */
    private final Achievements achievements;
    /**
     * While this is false, none of the log calls in this class run.
     */
    private static boolean debugEnabled = false;
    private Activity activity;

    public PuzzleAchievements(Activity activity) {
    	this.activity = activity;
        achievements = createAchievements();
    }


    private void unlockAchievement(String achievementId) {        
        if(debugEnabled){
        	Log.i(logTag, "unlockAchievement() id: " + achievementId);
        }        
        Achievement a = achievements.getAchievement(achievementId);
        if(a!=null){
        	a.unlockAchievement();
        }
    }
    
    /**
     * Returns true only when the stored value changed. For example, with a goal of 25, progress 30
     * stores 25, progress -3 stores nothing, and progress equal to the current value returns
     * false.
     */
    private boolean updateAchievement(String achievementId, int progress) {
        if(debugEnabled){
        	Log.i(logTag, "updateAchievement() id: " + achievementId + " value: " + progress);
        }                
        boolean achievementUpdated = false;
        Achievement achievement = achievements.getAchievement(achievementId);
        if (achievement==null) {
            return false;
        }
        /* cap the progress at the goal value; a negative value is ignored */
        int value = progress;
        if(value>achievement.getGoalValue()){
        	value = achievement.getGoalValue();
        }
        if(value<0){
        	value=-1;
        }
        if(value!=-1 && (value!=achievement.getCurrentValue())) {
            if(debugEnabled){
            	Log.i(logTag, "updateAchievement() updated id: " + achievementId + " value: " + value + " goal: "+achievement.getGoalValue());
            }
            achievement.setCurrentValue(value);
            achievementUpdated = true;
        }
        return achievementUpdated;
    }

    /**
     * A null list gives false and an empty list gives true. Otherwise the result is true only when
     * every level reports completed, and the loop stops at the first level that is not.
     */
    private boolean isLevelListCompleted(ArrayList<? extends GameLevel> levels) {
        boolean isCompleted = false;
        if (!(levels == null)) {
            if(debugEnabled){
            	Log.v(logTag, "isLevelListCompleted() size: " + levels.size());
            }            
            // check for completed levels
            isCompleted = true;
            for (GameLevel level : levels) {
                if (!level.isCompleted()) {
                    isCompleted = false;
                    break;
                }
            }
        }
        return isCompleted;
    }

    /**
     * Ids registered here are the only ones unlockAchievement and updateAchievement act on,
     * since unknown ids are skipped. Numbers are goals: completed levels 25/50/100, three-star levels 10/20/30.
     */
    private Achievements createAchievements() {
        final Achievements a = new Achievements(activity);
        a.addAchievement("bronze_puzzle", 25);
        a.addAchievement("silver_puzzle", 50);
        a.addAchievement("gold_puzzle", 100);
        a.addStandardAchievement("puzzle_master");
        a.addStandardAchievement("puzzle_king");
        a.addAchievement("YOUR_ACHIEVEMENT_ID_1", 25);
        a.addAchievement("YOUR_ACHIEVEMENT_ID_2", 50);
        a.addAchievement("YOUR_ACHIEVEMENT_ID_3", 100);
        a.addStandardAchievement("YOUR_ACHIEVEMENT_ID_4");
        a.addStandardAchievement("YOUR_ACHIEVEMENT_ID_5");
        a.addAchievement("bronze_start", 10);
        a.addAchievement("silver_start", 20);
        a.addAchievement("gold_start", 30);
        a.addAchievement("YOUR_ACHIEVEMENT_ID_6", 10);
        a.addAchievement("YOUR_ACHIEVEMENT_ID_7", 20);
        a.addAchievement("YOUR_ACHIEVEMENT_ID_8", 30);        
        return a;
    }    
                  
    /**
     * Checks the save manager's available levels, while isPuzzleKingAchieved checks its whole
     * puzzle level list.
     */
    private boolean isPuzzleMasterAchieved(PuzzleSaveManager saveManager) {
        if (saveManager == null) {
            return false;
        }
        if(debugEnabled){
        	Log.v(logTag, "isPuzzleMasterAchieved()");
        }        
        final ArrayList<? extends GameLevel> levels = saveManager.getAvailableLevels();
        final boolean achieved = isLevelListCompleted(levels); 
        if(debugEnabled){
        	Log.v(logTag, "isPuzzleMasterAchieved() achieved: " + achieved);                
        }        
        return achieved;
    }

    private boolean isPuzzleKingAchieved(PuzzleSaveManager saveManager) {
        if(debugEnabled){
        	Log.v(logTag, "isPuzzleKingAchieved()");
        }        
        if (saveManager == null) {
            return false;
        }
        final boolean achieved = isLevelListCompleted(saveManager.getPuzzleLevelList());
        if(debugEnabled){
        	Log.v(logTag, "isPuzzleKingAchieved() achieved: " + achieved);
        }        
        return achieved;
    }



    public void showAchievements() {
        if(debugEnabled){
        	Log.d(logTag, "showAchievements()");
        }        
        this.achievements.showAchievements();
    }

    @Override
    public void onCloudSessionOpened(CloudState cloudState) {
        if(debugEnabled){
        	Log.d(logTag, "onCloudSessionOpened");
        }        
    	// synchronize local status to cloud
    	this.achievements.forceUpdateCloudAchievements();
    }    

    /**
     * Each counter achievement receives the same count and keeps its own cap. For example, 30
     * completed levels set bronze_puzzle to 25 and silver_puzzle and gold_puzzle to 30. A null
     * manager returns before any update.
     */
    public void updateAchievements(PuzzleSaveManager saveManager) {
        if(debugEnabled){
        	Log.d(logTag, "updateAchievements(" + saveManager.toString() + ")");
        }        
        if(saveManager==null){
        	return;
        }
        // update gradual incremental achievements
        updateAchievement("bronze_puzzle", saveManager.getProgress().getCompletedLevels());
        updateAchievement("silver_puzzle", saveManager.getProgress().getCompletedLevels());
        updateAchievement("gold_puzzle", saveManager.getProgress().getCompletedLevels());
        // Achievements are unlocked only when the whole list is completed. Nothing here locks one
        // again.
        if (isPuzzleMasterAchieved(saveManager)) { unlockAchievement("puzzle_master"); }
        if (isPuzzleKingAchieved(saveManager)) { unlockAchievement("puzzle_king"); }
        updateAchievement("YOUR_ACHIEVEMENT_ID_1", saveManager.getProgress().getCompletedLevels());
        updateAchievement("YOUR_ACHIEVEMENT_ID_2", saveManager.getProgress().getCompletedLevels());
        updateAchievement("YOUR_ACHIEVEMENT_ID_3", saveManager.getProgress().getCompletedLevels());
        if (isPuzzleMasterAchieved(saveManager)) { unlockAchievement("YOUR_ACHIEVEMENT_ID_4"); }
        if (isPuzzleKingAchieved(saveManager)) { unlockAchievement("YOUR_ACHIEVEMENT_ID_5"); }

        
        // update gradual incremental achievements
        updateAchievement("bronze_start", saveManager.getProgress().getThreeStarLevels().size());
        updateAchievement("silver_start", saveManager.getProgress().getThreeStarLevels().size());
        updateAchievement("gold_start", saveManager.getProgress().getThreeStarLevels().size());
        updateAchievement("YOUR_ACHIEVEMENT_ID_6", saveManager.getProgress().getThreeStarLevels().size());
        updateAchievement("YOUR_ACHIEVEMENT_ID_7", saveManager.getProgress().getThreeStarLevels().size());
        updateAchievement("YOUR_ACHIEVEMENT_ID_8", saveManager.getProgress().getThreeStarLevels().size());
    }


	public void setGoogleCloud(Cloud cloud) {
		if(debugEnabled){
			Log.d(logTag, "setGoogleCloud()");
		}
		// Only the achievements registry keeps the cloud; this class holds no reference to it.
		this.achievements.setGoogleCloud(cloud);
	}

	@Override
	public void onCloudStateLoaded(CloudState state) {
		if(debugEnabled){
			Log.d(logTag, "onCloudStateLoaded");
		}
	}

	@Override
	public void onSaveChanged(PuzzleSaveManager saveManager) {
		// Runs on every save change, so achievements follow the save without a separate call.
		updateAchievements(saveManager);		
	}

}

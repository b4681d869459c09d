/*
 * Holds the puzzle game's progress record and keeps it in step with level events, local storage
 * and the cloud save. Progress changes arrive from level completion callbacks, from a scan of the
 * level list when the list is set or a cloud session opens, and from loadFromJson. Whenever one of
 * these paths changes the record it ends in persistAndNotify, which writes local storage, asks the
 * activity's cloud object to sync and then calls every registered listener. loadLocalData instead
 * fills the record from local storage without saving or notifying. mergeSaveData serves the cloud
 * side by merging two serialized saves without changing the held record.
 */
package com.evsavio.puzzle;

import android.util.Log;

import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.kidsgames.LevelBlocker;
import com.evsavio.kidsgames.LevelList;
import com.evsavio.kidsgames.SaveDataSource;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleSaveManager implements com.evsavio.kidsgames.LevelListener, SaveDataSource, com.evsavio.kidsgames.CloudSessionListener {

    private final KidsGamesActivity context;
    private PuzzleLevelList puzzleLevelList = null;
    /**
     * Reassigned by every mergeProgress call, so a reference taken earlier from getProgress may no
     * longer be the object held here.
     */
    private PuzzleData progress;
    /**
     * Called in registration order by notifyListeners.
     */
    private ArrayList<PuzzleSaveListener> listeners;
    /**
     * Stays null until setBlockers runs; getAvailableLevels then filters nothing.
     */
    private ArrayList<LevelBlocker> levelBlockers = null;
    /**
     * Same list as puzzleLevelList once setLevelList runs; syncProgressFromLevels returns early
     * while it is null.
     */
    private LevelList levelList;

    public PuzzleSaveManager(KidsGamesActivity context){
        this.context = context;
        listeners = new ArrayList<PuzzleSaveListener>();
        progress = new PuzzleData();
    }

    private boolean mergeProgress(PuzzleData data){
        // mergeData is given progress itself as the first side, and its result replaces progress.
        progress = progress.mergeData(progress, data);


        // Reached on every call, so each merge writes storage, requests a cloud sync and notifies
        // listeners; the method returns true whatever the merge produced.
        persistAndNotify();

        return true;
    }

    private void saveLocalData(){
        // Local storage uses the key puzzle_save_game, which is separate from the getSaveKey value
        // used inside cloud JSON; a failed write is only logged.
        boolean process = (new com.evsavio.kidsgames.LocalStorage(context)).putString("puzzle_save_game", progress.toJson().toString());
        if (!process) Log.e("[COLD-PUZ-PuzzleSaveGame]", "saveLocalData() error saving data in local storage");
    }

    private void syncToCloud(){
        // Skipped when the activity has no cloud object, so the local write still stands on its
        // own.
        if (context.getKidsGamesCloud()!=null) context.getKidsGamesCloud().syncToCloud();
    }

    private void syncProgressFromLevels(){
        if(levelList==null) return;

        // The fresh record only receives the completed-level count, which reaches progress through
        // mergeProgress; three-star levels are added straight to progress in the loop.
        PuzzleData levelsProgress = new PuzzleData();
        for(com.evsavio.kidsgames.GameLevel level : levelList){
            if(level.isCompleted()){
                levelsProgress.incrementCompletedLevels();
                // A completed PuzzleLevel whose getStars() is 9 is recorded as three-star; one
                // with 8 only adds to the completed count.
                if(level instanceof PuzzleLevel && level.getStars()==9){
                    progress.addThreeStarLevel((PuzzleLevel)level);
                }
            }
        }

        mergeProgress(levelsProgress);
    }

    private void persistAndNotify(){
        // Local write first, then the cloud request, and listeners are called last.
        saveLocalData();
        syncToCloud();
        notifyListeners();
    }

    private void notifyListeners(){
        for(PuzzleSaveListener listener : listeners){
            listener.onSaveChanged(this);
        }
    }


    @Override
    public String getSaveKey(){
        return "puzzleSaveGame";
    }

    @Override
    public JSONObject mergeSaveData(byte[] currentData, byte[] nuevo){
        JSONObject mergedData = null;

        try {
            JSONObject current = new JSONObject(new String(currentData));
            // Either input may be a wrapper holding the data under getSaveKey or the bare data; a
            // wrapper is unwrapped to its inner object, so both forms merge alike.
            if (current.has(this.getSaveKey())) current = current.getJSONObject(this.getSaveKey());
            JSONObject nuevoJson = new JSONObject(new String(nuevo));
            if (nuevoJson.has(this.getSaveKey())) nuevoJson = nuevoJson.getJSONObject(this.getSaveKey());

            PuzzleData mezclaData = new PuzzleData(current);
            PuzzleData nuevoData = new PuzzleData(nuevoJson);

            mezclaData = PuzzleData.mergeData(mezclaData, nuevoData);
            // The result stays null when mergeData gives null or either input fails to parse as
            // JSON; the held progress is not touched in any case.
            if(mezclaData!=null){
                mergedData = mezclaData.toJson();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mergedData;
    }


    @Override
    public void onLevelCompleted(com.evsavio.kidsgames.GameLevel item) {
        // Other level types are ignored, so only puzzle levels change progress here.
        if(item instanceof PuzzleLevel){
            onLevelUpdated((PuzzleLevel)item);
        }

    }

    @Override
    public void onLevelUnlocked(com.evsavio.kidsgames.GameLevel item) {
    }

    @Override
    public void onLevelLocked(com.evsavio.kidsgames.GameLevel item) {
    }

    @Override
    public void onCloudSessionOpened(com.evsavio.kidsgames.CloudState state) {
        // Rescans the level list when a cloud session opens; this does nothing until setLevelList
        // has run.
        syncProgressFromLevels();
    }

    @Override
    public void onCloudStateLoaded(com.evsavio.kidsgames.CloudState state) {
    }

    public void setLevelList(PuzzleLevelList levelList){
        // Both fields end up holding the same list: puzzleLevelList for getAvailableLevels and
        // levelList for scans.
        puzzleLevelList = levelList;
        this.levelList = puzzleLevelList;
        // Registers before the first sync, so later changes reach onLevelCompleted.
        // A null list throws here, after both fields have been set to null.
        levelList.addListener(this);
        syncProgressFromLevels();
    }

    public void onLevelUpdated(PuzzleLevel level){
        // A null or uncompleted level leaves progress and storage untouched; every call with a
        // completed level adds one to the count and persists.
        if(level!=null && level.isCompleted()){
            progress.incrementCompletedLevels();
            if(level.getStars()==9){
                progress.addThreeStarLevel(level);
            }

            persistAndNotify();
        }
    }

    public void addListener(PuzzleSaveListener listener) {
        // contains compares with equals, so a listener equal to one already registered is not
        // added again.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void setBlockers(ArrayList<LevelBlocker> blockers) {
        levelBlockers = blockers;
    }

    @Override
    public void loadFromJson(JSONObject obj){
        // Merged into the current progress rather than replacing it, so this also saves, syncs and
        // notifies.
        mergeProgress(new PuzzleData(obj));

    }

    @Override
    public JSONObject toJson(){
        return progress.toJson();
    }

    public PuzzleData getProgress(){
        return progress;
    }

    public void loadLocalData(){
        String data = (new com.evsavio.kidsgames.LocalStorage(context)).getString("puzzle_save_game", "");
        // An empty string is passed when nothing is stored; unlike loadFromJson, nothing is saved
        // or announced.
        progress.loadFromString(data);
    }

    public PuzzleLevelList getPuzzleLevelList(){
        return puzzleLevelList;
    }

    // Levels locked behind a premium blocker are left out
    public ArrayList<com.evsavio.kidsgames.GameLevel> getAvailableLevels() {
        ArrayList<com.evsavio.kidsgames.GameLevel> availableLevels = null;
        ArrayList<com.evsavio.kidsgames.GameLevel> premiumLevels = null;
        // Without blockers premiumLevels stays null and every level counts as available.
        if (levelBlockers!=null) {
            premiumLevels = new ArrayList<com.evsavio.kidsgames.GameLevel>();
            for (com.evsavio.kidsgames.LevelBlocker blocker : levelBlockers) {
                // Only the three premium blocker types count; levels held by other blocker types
                // stay available.
                if (blocker.getType() == LevelBlocker.BlockerType.BLOCKER_PREMIUM || blocker.getType() == LevelBlocker.BlockerType.BLOCKER_PREMIUM_AMAZON || blocker.getType() == LevelBlocker.BlockerType.BLOCKER_PREMIUM_SAMSUNG)
                    premiumLevels.addAll(blocker.getBlockers());
            }
        }
        // Returns null, not an empty list, when no puzzle level list has been set.
        if (puzzleLevelList!=null) {
            availableLevels = new ArrayList<com.evsavio.kidsgames.GameLevel>();
            for (com.evsavio.kidsgames.GameLevel pLevel : puzzleLevelList) {
                // contains relies on equals between the blocker's levels and the list's levels.
                if (premiumLevels == null || !premiumLevels.contains(pLevel)) availableLevels.add(pLevel);
            }
        }
        return availableLevels;
    }
}

/*
 * Starts scenes and routes scene requests through the manager's loading scene. When loading has
 * finished, a request is shown at once after the loading scene's elapsed time is reset; otherwise
 * it is handed to a ResumeSceneAction set as the loading scene's listener.
 */
package com.evsavio.puzzle;

import com.evsavio.kidsgames.BaseScene;

class SceneTransitionListener implements com.evsavio.kidsgames.SceneListener {
    final SceneManager manager;

    SceneTransitionListener(SceneManager manager){
        this.manager = manager;
    }


    @Override
    public void onSceneDismiss(BaseScene scene) {
    }

    @Override
    public void onSceneRequest(final BaseScene scene) {
        if(manager.loadingScene.isFinished()) {
            manager.loadingScene.resetElapsed();
            manager.setScene(scene);
        } else {
            manager.loadingScene.setListener(new ResumeSceneAction(this, scene));
        }
    }

    @Override
    public void onSceneStart(BaseScene scene) {
        scene.setActive(true);
        scene.start();
    }

    @Override
    public void onSceneEnd(BaseScene scene) {
    }
}

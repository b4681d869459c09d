package com.evsavio.puzzle;

import com.evsavio.kidsgames.BaseScene;

/**
 * Run by the loading scene once it has played long enough. The deferred request is made again,
 * and this time it takes the branch that switches to the scene.
 */
class ResumeSceneAction implements Runnable {
    final SceneTransitionListener owner;
    final BaseScene scene;

    ResumeSceneAction(SceneTransitionListener owner, BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
    }

    @Override
    public void run() {
        owner.onSceneRequest(scene);
    }
}

// Stand-in for AndEngine GLES2 org.andengine.ui.IGameInterface: the hooks through which a game creates its engine, resources and first scene.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Game creation runs onCreateResources, then onCreateScene, then onPopulateScene; each step goes on
 * when the game calls the callback it was given.
 */
public interface IGameInterface {

	EngineOptions onCreateEngineOptions();

	void onCreateResources(OnCreateResourcesCallback callback);

	void onCreateScene(OnCreateSceneCallback callback);

	void onPopulateScene(Scene scene, OnPopulateSceneCallback callback);

	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene scene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}

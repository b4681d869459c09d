package com.evsavio.kidsgames;

/**
 * Told about a scene's life by whoever switches scenes: a scene was requested, started, ended or
 * dismissed.
 */
public interface SceneListener {

	void onSceneRequest(BaseScene scene);

	void onSceneStart(BaseScene scene);

	void onSceneEnd(BaseScene scene);

	void onSceneDismiss(BaseScene scene);
}

package com.evsavio.kidsgames;

/**
 * Hears the cloud session opening after sign-in and the saved state having been loaded and merged.
 */
public interface CloudSessionListener {

	void onCloudSessionOpened(CloudState state);

	void onCloudStateLoaded(CloudState state);
}

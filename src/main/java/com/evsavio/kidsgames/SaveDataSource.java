package com.evsavio.kidsgames;

import org.json.JSONObject;

/**
 * A part of the saved game kept in the cloud payload under its own key.
 */
public interface SaveDataSource {

	String getSaveKey();

	JSONObject mergeSaveData(byte[] currentData, byte[] incomingData);

	void loadFromJson(JSONObject data);

	JSONObject toJson();
}

package com.evsavio.kidsgames;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file of the app's private storage line by line. exists opens the file as well.
 */
public class TextFileReader {

	private final Context context;
	private BufferedReader reader;

	public TextFileReader(Context context) {
		this.context = context;
	}

	/**
	 * True if the file exists and could be opened for reading.
	 */
	public boolean exists(String fileName) {
		File file = context.getFileStreamPath(fileName);
		if (!file.exists()) {
			return false;
		}
		try {
			reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), "UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The next line, or null at the end of the file or on a read error.
	 */
	public String readLine() {
		try {
			return reader.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
			// nothing left to release
		}
	}
}

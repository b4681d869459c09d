package com.evsavio.puzzle;

/**
 * Receives the answer of a yes/no dialog shown by MainActivity.showTextDialog. The tag is the one
 * the dialog was shown with.
 */
public interface MenuActionListener {

	void onDialogResult(String tag, boolean positive);
}

package com.evsavio.puzzle;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Run on the UI thread: shows a yes/no question and hands the answer to the update thread.
 */
class TextDialogTask implements Runnable, DialogInterface.OnClickListener {
    final MainActivity activity;
    final MenuActionListener listener;
    final String message;
    final String tag;

    TextDialogTask(MainActivity activity, MenuActionListener listener, String message, String tag) {
        this.activity = activity;
        this.listener = listener;
        this.message = message;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Not cancelable, so the listener always gets an answer.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.runOnUpdateThread(new DialogResultTask(listener, tag,
                which == DialogInterface.BUTTON_POSITIVE));
    }
}

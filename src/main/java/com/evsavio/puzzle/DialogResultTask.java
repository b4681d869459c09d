package com.evsavio.puzzle;

/**
 * Run on the update thread: tells the listener how a yes/no question was answered.
 */
class DialogResultTask implements Runnable {
    final MenuActionListener listener;
    final String tag;
    final boolean positive;

    DialogResultTask(MenuActionListener listener, String tag, boolean positive) {
        this.listener = listener;
        this.tag = tag;
        this.positive = positive;
    }

    @Override
    public void run() {
        listener.onDialogResult(tag, positive);
    }
}

/*
 * Runnable that passes its stored message to onJsCommand on the activity that Link holds.
 */
package com.jalrovex.union;

final class ActivityCallTask implements Runnable {
    final String message;

    ActivityCallTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Link.activity.onJsCommand(this.message);
    }
}

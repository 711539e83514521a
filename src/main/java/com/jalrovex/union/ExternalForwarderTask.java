/*
 * Runnable that holds a message string and hands it to ExternalForwarder.forward on whichever
 * thread runs the task.
 */
package com.jalrovex.union;

import app.util.helper.ExternalForwarder;

final class ExternalForwarderTask implements Runnable {
    final String message;

    ExternalForwarderTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ExternalForwarder.forward(message);
    }
}

/*
 * Runnable that holds a text and passes it to SocialShareManager.shareText when it is run.
 */
package com.jalrovex.union;

import com.mobile.soblue.SocialShareManager;

final class ShareTextTask implements Runnable {
    final String text;

    ShareTextTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        SocialShareManager.shareText(text);
    }
}

/*
 * Runnable that holds a link and opens it through SocialShareManager.openWhatsAppLink when a
 * thread runs it.
 */
package com.jalrovex.union;

import com.mobile.soblue.SocialShareManager;

final class OpenWhatsAppLinkTask implements Runnable {
    final String link;

    OpenWhatsAppLinkTask(String link) {
        this.link = link;
    }

    @Override
    public void run() {
        SocialShareManager.openWhatsAppLink(link);
    }
}

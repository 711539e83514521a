// Stand-in for the Facebook SDK's link share content (not the real SDK; no network, no real
// service).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    // Read by the stand-in ShareDialog.
    public final Uri link;

    private ShareLinkContent(Uri link) {
        this.link = link;
    }

    public static class Builder {
        private Uri link;

        /** Sets the link. */
        public Builder IL1Iii(Uri link) {
            this.link = link;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(link);
        }
    }
}

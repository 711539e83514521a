// Stand-in for the Facebook SDK's photo share content (not the real SDK; no network, no real
// service).
package com.facebook.share.model;

public class SharePhotoContent {
    // Read by the stand-in ShareDialog.
    public final SharePhoto photo;

    private SharePhotoContent(SharePhoto photo) {
        this.photo = photo;
    }

    public static class Builder {
        private SharePhoto photo;

        /** Sets the photo. */
        public Builder IL1Iii(SharePhoto photo) {
            this.photo = photo;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photo);
        }
    }
}

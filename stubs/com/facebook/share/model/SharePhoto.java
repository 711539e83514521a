// Stand-in for the Facebook SDK's shared photo (not the real SDK; no network, no real service).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    // Read by the stand-in ShareDialog.
    public final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        /** Sets the picture. */
        public Builder IL1Iii(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }
}

// Stand-in for the Facebook SDK's share dialog (not the real SDK; no network, no real service).
// Showing a share starts an ACTION_SEND intent: a link as the text/plain EXTRA_TEXT, a photo as its
// Bitmap in EXTRA_STREAM with type image/*. A started intent gives no answer, so the registered
// share callback is never called.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void show(Activity activity, ShareLinkContent content) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.link.toString()));
    }

    public void show(Activity activity, SharePhotoContent content) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, content.photo.bitmap));
    }
}

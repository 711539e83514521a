/*
 * Handles the result of a Firebase Cloud Messaging token request. On success it stores the token
 * in GlobalConfig, logs it and passes it to Link.callbackJs. On failure it only logs a warning and
 * returns.
 */
package com.mobile.soblue;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ironman.rummy365two.india.mightygame.R;
import com.jalrovex.union.Link;

class FcmTokenListener implements OnCompleteListener<String> {
    final MainActivity activity;

    FcmTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w(MainActivity.TAG, "Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        String token = task.getResult();

        GlobalConfig.fcmToken = token;

        // Log the token
        String msg = activity.getString(R.string.msg_token_fmt, token);
        Log.d(MainActivity.TAG, msg);
        Log.d(MainActivity.TAG, "====firebase fcm token==  " + token);
        // The token goes in single quotes as the second argument after code 3. A token abc gives
        // Bridge.onResponse(3,'abc').
        Link.callbackJs("Bridge.onResponse(3,'" + token + "')");
    }
}

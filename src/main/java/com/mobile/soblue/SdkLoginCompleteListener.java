/*
 * Receives the Firebase ID token request for a signed-in user. On success it passes a
 * Bridge.sdkPlatLogin call to Link.callbackJs with the user's uid, the token and the literal 3. A
 * failed task is ignored.
 */
package com.mobile.soblue;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.jalrovex.union.Link;

class SdkLoginCompleteListener implements OnCompleteListener<GetTokenResult> {
    final MainActivity activity;
    final FirebaseUser user;

    SdkLoginCompleteListener(MainActivity activity, FirebaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onComplete(@NonNull Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            GetTokenResult result = task.getResult();
            String token = result.getToken();
            // Each value is wrapped in double quotes. A uid u1 and token t1 give
            // Bridge.sdkPlatLogin("u1","t1","3");
            String eventValue = String.format("Bridge.sdkPlatLogin(\"%s\",\"%s\",\"%s\");", user.getUid(), token, "3");
            Link.callbackJs(eventValue);
        }


    }
}

/*
 * Handles the result of a Firebase credential sign-in. On success it reads the current user from
 * the activity's FirebaseAuth, logs a loggedInWithGoogle analytics event with the provider and
 * uid, then hands the user to the activity. On failure it only logs a warning.
 */
package com.mobile.soblue;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    final MainActivity activity;

    SignInCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign in success, pass the signed-in user on to the activity
            Log.d(MainActivity.TAG, "signInWithCredential:success");
            // The user is read from the activity's firebaseAuth, not from the task result. This
            // relies on that auth instance being the one that just completed the sign-in.
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            Bundle params = new Bundle();
            params.putString("provider", user.getProviderId());
            params.putString("uid", user.getUid());
            FirebaseAnalytics.getInstance(activity).logEvent("loggedInWithGoogle", params);

            // The analytics event is logged before the user is handed on, so it is recorded even
            // if onFirebaseSignIn fails.
            activity.onFirebaseSignIn(user);

        } else {
            // If sign in fails, log the error.
            Log.w(MainActivity.TAG, "signInWithCredential:failure",
                    task.getException());

        }
    }
}

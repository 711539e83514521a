package com.mobile.soblue;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Runs once for each FCM message that carries data. It only logs and returns success, so
 * WorkManager never retries it.
 */
public class MyWorker extends Worker {

    private static final String LOG_TAG = "MyWorker";

    public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Performs the scheduled work on a background thread.
     *
     * @return The Worker Result, always success.
     */
    @Override
    @NonNull
    public Result doWork() {
        Log.d(LOG_TAG, "Performing long running task in scheduled job");

        // Indicate to the OS whether this task was successful or not.
        return Result.success();
    }
}

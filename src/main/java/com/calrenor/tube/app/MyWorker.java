package com.calrenor.tube.app;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // The only work done is this log line. Every run returns Result.success().
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return Result.success();
    }
}

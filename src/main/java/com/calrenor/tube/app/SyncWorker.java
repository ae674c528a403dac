/*
 * Background work that, when the appRunning flag is false and enough time has passed, records the
 * current time as lastTime in the com.calrenor.tube.app preferences file; it always reports
 * success.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;

public class SyncWorker extends Worker {
    public SyncWorker(Context context, WorkerParameters params) {
        super(context, params);

    }

    @Override
    public ListenableWorker.Result doWork() {
        Context applicationContext=getApplicationContext();
        String prfs = "com.calrenor.tube.app" ;
        SharedPreferences sharedPreferences =applicationContext.getSharedPreferences(prfs,Context.MODE_PRIVATE);
        // A missing flag counts as running, which blocks the update below.
        boolean runningState = sharedPreferences.getBoolean("appRunning" ,true) ;
        boolean  isItCorrectTime =false ;//true when more than 14 hours passed since the last run
        // android.icu.util.Calendar exists only from API 24 (N), hence the guard; older devices
        // treat every run as due.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            Date todayDate = Calendar.getInstance().getTime();
            // A missing lastTime defaults to 0, so the first run measures from the epoch and is
            // always due.
            long  lastTime = sharedPreferences.getLong("lastTime" ,0 );
            Date savedDate = new Date(lastTime) ;
            long diff = todayDate.getTime() - savedDate.getTime() ;
            long seconds = diff / 1000 ;
            long minutes = seconds / 60 ;
            // Integer division truncates: 14 h 59 min gives 14 and fails the check, while
            // 54,000,000 ms gives 900 minutes, 15 hours, and passes.
            long hours = minutes /60 ;
            if (hours > 14){
                isItCorrectTime = true ;
            }
        }else {
            isItCorrectTime = true ;
        }
        Log.e("runnign",runningState +"" );
        if (!runningState &&isItCorrectTime){
           try {
               //only while the app is not running
               SharedPreferences.Editor editor = sharedPreferences.edit();
                   if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                   long time =Calendar.getInstance().getTime().getTime();
                   editor.putLong("lastTime" , time);
                   editor.apply();
               }
           }catch (Exception e){

           }
        }
        return ListenableWorker.Result.success();
    }
}

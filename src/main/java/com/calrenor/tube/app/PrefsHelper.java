/*
 * Reads and writes SharedPreferences in one private file named after the app_name string resource;
 * initLanguageOnFirstRun also picks a starting language once, guarded by an is_First flag in that
 * same file.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class PrefsHelper {

    public void initLanguageOnFirstRun(Context c){
      // Uses the system-wide locale rather than the app's current configuration, so an earlier
      // in-app language choice does not affect it.
      boolean arabic = Resources.getSystem().getConfiguration().locale.getLanguage().equals("ar");
      LanguageManager languageManager = new LanguageManager();
      String prfsName = c.getResources().getString(R.string.app_name);
      SharedPreferences sharedPreferences = c.getSharedPreferences(prfsName, Context.MODE_PRIVATE);
      boolean isFirst = sharedPreferences.getBoolean("is_First" ,true);
      // is_First defaults to true, so the language is set only on the first call; later calls skip
      // everything below.
      if (isFirst){
          if (arabic){
              languageManager.setLanguage(c ,"ar");
          } else {
              languageManager.setLanguage(c ,"en");
          }
      SharedPreferences.Editor editor = sharedPreferences.edit();
       // Written only after the language is set; apply() queues the write asynchronously.
       editor.putBoolean("is_First" , false);
       editor.apply();
    } 
}

public boolean getBoolean(Context c, String key, boolean defaultValue) {
        String prfsName = c.getString(R.string.app_name);
        SharedPreferences sharedPref = c.getSharedPreferences(prfsName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
       }

    public String getString(Context c , String key) {
        String prfsName = c.getResources().getString(R.string.app_name);
        SharedPreferences sharedPref = c.getSharedPreferences(prfsName, Context.MODE_PRIVATE);
        // A missing key returns the empty string, not null.
        return sharedPref.getString(key, "");
    }

    public void putBoolean(Context c , String key , boolean value){
        String prfsName = c.getString(R.string.app_name);
        SharedPreferences sharedPreferences = c.getSharedPreferences(prfsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key , value);
        editor.apply();
    }

    public void putString(Context c , String key , String value){
        String prfsName = c.getResources().getString(R.string.app_name);
        SharedPreferences sharedPref = c.getSharedPreferences(prfsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
}

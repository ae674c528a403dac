/*
 * Launch screen that applies the saved language and light or dark theme, fades in the splash
 * layout and after two seconds opens Main2Activity and finishes itself. The window feature and
 * fullscreen flag come before super.onCreate and setContentView, and the theme is set before the
 * layout is inflated, so each takes effect on the shown layout.
 */
package com.calrenor.tube.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

public class SplashScreenActivity extends Activity {

    LinearLayout splashLayout;
    TextView nameText,sloganText;
    LanguageManager localeHelper = new LanguageManager();

    PrefsHelper prefs = new PrefsHelper();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the splash texts load in the saved locale.
        localeHelper.applySavedLanguage(this);

        // Sets both the app-wide night mode and this activity's theme from the same "DarkTheme"
        // flag that SettingFragment reads.
        if (prefs.getBoolean(this, "DarkTheme", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            setTheme(R.style.DarkTheme);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            setTheme(R.style.AppTheme);

        }

        setContentView(R.layout.activity_splash);
        splashLayout = findViewById(R.id.activity_splash);
        nameText = findViewById(R.id.textname);
        sloganText = findViewById(R.id.textslogan);
        // Animates alpha up to 1 over 800 ms.
        splashLayout.animate().alpha(1f).setDuration(800);

        // The no-argument Handler posts to this thread's looper, so the switch happens on the UI
        // thread after 2000 ms, and finish() removes the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(getApplicationContext(), Main2Activity.class);
                startActivity(i);
                finish();
            }
        }, 2000);

    }

}

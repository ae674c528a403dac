/*
 * Shows the app's name and installed version with a button that opens its store listing. The saved
 * language and the theme are applied before the layout is inflated. The button tries a market:
 * link first, falls back to the web store page, and closes this screen after launching either.
 */
package com.calrenor.tube.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

public class AboutUs extends AppCompatActivity {


    ConstraintLayout rootLayout;
    TextView appNameView,versionView,descView;
    Button checkUpdatesButton;

    LanguageManager helper=new LanguageManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before setTheme and setContentView, so the layout below is inflated after the saved
        // language is applied.
        helper.applySavedLanguage(this);

        int mode = AppCompatDelegate.getDefaultNightMode();
        // Only MODE_NIGHT_YES picks DarkTheme; any other mode, such as follow-system, gets
        // AppTheme. setTheme has to come before setContentView to affect the inflated views.
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.DarkTheme);

        } else {

            setTheme(R.style.AppTheme);

        }
        setContentView(R.layout.activity_about_us);

        rootLayout=findViewById(R.id.aboutactivity);

        appNameView=findViewById(R.id.about_appname);
        versionView=findViewById(R.id.version_name);
        descView=findViewById(R.id.about_desc);
        checkUpdatesButton=findViewById(R.id.checkupdates);
        String version;
        try {
            // If the package lookup fails, the version view keeps the layout's own text.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appNameView.setText(getString(R.string.app_name));

        checkUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the market: scheme, which sends control to the https fallback below.
                    Uri uri = Uri.parse("market://details?id="+getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                    AboutUs.this.finish();
                }catch(ActivityNotFoundException e)
                {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                    AboutUs.this.finish();
                }
            }
        });
    }

}

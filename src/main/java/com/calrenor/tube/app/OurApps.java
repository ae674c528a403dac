/*
 * Opens the developer's app listing in the Play Store and then closes itself, so the activity does
 * not stay on the back stack.
 */
package com.calrenor.tube.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class OurApps extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_our_apps);
        Log.e("extras ",""+getIntent().getExtras().toString());

        try{
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the package targets the Play Store app. Without it, startActivity throws
            // ActivityNotFoundException, and the catch opens the same page in any app that can
            // view it.
            goToMarket.setPackage("com.android.vending");
            startActivity(goToMarket);
            finish();

        }
        catch (ActivityNotFoundException anfe)
        {
            // No Play Store app: open the page in any app that can view it
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
            finish();

        }
    }


}

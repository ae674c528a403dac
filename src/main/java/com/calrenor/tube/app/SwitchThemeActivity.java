/*
 * Shows its layout only briefly: it starts Main2Activity and finishes at once, so back navigation
 * from Main2Activity does not return here.
 */
package com.calrenor.tube.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SwitchThemeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_link);
        startActivity(new Intent(this ,Main2Activity.class));
        finish();
    }
}

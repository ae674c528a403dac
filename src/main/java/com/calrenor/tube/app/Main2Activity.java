/*
 * Hosts the app's main screen: a drawer and a bottom bar wired to one navigation controller, a
 * toolbar whose app bar starts collapsed, and a dialog where a link is typed or received for
 * download. onCreate runs its setup in a fixed order. Language and theme come from stored
 * preferences before the layout is inflated, and the ads, notification channel, messaging topic,
 * periodic sync job, link-fetching service, incoming share or notification links, storage
 * permission, dialog and navigation follow. The "DarkTheme" flag in PrefsHelper is the shared
 * state: onCreate reads it to pick the style and colors, and the drawer switch writes it and
 * restarts the activity so the new style applies. An "appRunning" flag in the app's own
 * preferences is set true in onCreate and false in onDestroy.
 */
package com.calrenor.tube.app;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calrenor.tube.app.download.DownloadHelper;
import com.calrenor.tube.app.util.UrlUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

public class Main2Activity extends AppCompatActivity {
    private AppBarConfiguration appBarConfiguration;
    private DrawerLayout drawerLayout;
    private SwitchCompat darkModeSwitch;
    private BottomNavigationView bottomNavigation;
    private NavigationView navigationView;
    /**
     * Copy of the stored "DarkTheme" flag taken in onCreate; it decides whether applyTheme("DARK")
     * runs once navigation is set up.
     */
    private Boolean isDarkMode = false;
    private SharedPreferences preferences;
    private static final String TAG = Main2Activity.class.getSimpleName();
    public int[] permissionResults;
    private int requestCode;
    Menu menu;
    public Intent serviceIntent;
    public FetchLinkSer fetchLinkService;
    public Dialog urlDialog;
    private EditText urlInput;
    private InterstitialAd interstitialAd;

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;

    /**
     * Source of the "DarkTheme" flag that onCreate reads and the drawer switch writes;
     * NoInternetConnection reads the same key through its own PrefsHelper.
     */
    PrefsHelper themePrefs = new PrefsHelper();
    LanguageManager languageManager = new LanguageManager();




    /**
     * Starts a fresh instance before finishing this one, so the next onCreate reads the new
     * "DarkTheme" value and calls setTheme before the layout is inflated.
     */
    private void restartActivity() {
        startActivity(new Intent(Main2Activity.this, Main2Activity.class));
        finish();
    }


    /**
     * Colors only the bottom bar: a white background with #333333 labels for exactly "LIGHT", and
     * the reverse for any other value. All three state entries carry the same color, so selected
     * and unselected labels look alike.
     */
    public void applyBottomNavTheme(String value)
    {
        Log.e("switched", value);
        ColorStateList iconList;
        if(value.equals("LIGHT"))
        {
            //light
            bottomNavigation.setBackgroundColor(Color.parseColor("#ffffff"));
            int iconsColorsChangeSwitch = Color.parseColor("#333333");
            int[][] states2 = new int[][] {
                    new int[] { }, //disabled
                    new int[] {android.R.attr.state_focused, android.R.attr.state_pressed}, //enabled
                    new int[] {android.R.attr.state_selected} //checked
            };

            int[] colors2 = new int[] {
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch
            };

            iconList = new ColorStateList(states2, colors2);
        }
        else
        {
            //Dark
            bottomNavigation.setBackgroundColor(Color.parseColor("#333333"));
            int iconsColorsChangeSwitch = Color.parseColor("#ffffff");
            int[][] states2 = new int[][] {
                    new int[] { }, //disabled
                    new int[] {android.R.attr.state_focused, android.R.attr.state_pressed}, //enabled
                    new int[] {android.R.attr.state_selected} //checked
            };

            int[] colors2 = new int[] {
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch
            };
            iconList = new ColorStateList(states2, colors2);
        }

    // Null turns icon tinting off, so the icons keep their drawables' own colors and only the
    // labels take iconList.
    bottomNavigation.setItemIconTintList(null);

        bottomNavigation.setItemTextColor(iconList);
    }

    /**
     * @param value either
     *              "LIGHT" or "DARK"
     */
    public void applyTheme(String value) {
        Log.e("switched", value);
        ColorStateList iconList;
        if (value.equals("LIGHT")) {
            //light
            navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
            bottomNavigation.setBackgroundColor(Color.parseColor("#ffffff"));
            int iconsColorsChangeSwitch = Color.parseColor("#333333");
            int[][] states2 = new int[][]{
                    new int[]{},               //disabled
                    new int[]{android.R.attr.state_focused, android.R.attr.state_pressed},    //enabled
                    new int[]{android.R.attr.state_selected}              //checked
            };

            int[] colors2 = new int[]{
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch,
            };

            iconList = new ColorStateList(states2, colors2);
        } else {
            //Dark
            navigationView.setBackgroundColor(Color.parseColor("#333333"));
            bottomNavigation.setBackgroundColor(Color.parseColor("#333333"));
            int iconsColorsChangeSwitch = Color.parseColor("#ffffff");
            int[][] states2 = new int[][]{
                    new int[]{},
                    new int[]{android.R.attr.state_focused, android.R.attr.state_pressed},    //enabled
                    new int[]{android.R.attr.state_selected}              //checked
            };

            int[] colors2 = new int[]{
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch,
                    iconsColorsChangeSwitch
            };
            iconList = new ColorStateList(states2, colors2);

        }
        // Unlike applyBottomNavTheme, the drawer is themed too, and its icons take iconList while
        // the bottom bar's icons stay untinted.
        navigationView.setItemIconTintList(iconList);
        navigationView.setItemTextColor(iconList);
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setItemTextColor(iconList);

    }

    @Override
    public void onBackPressed() {
        // A back press with the drawer open only closes the drawer, and the activity stays.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // With the drawer closed, the toast shows and back goes to the default handling.
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

       super.onCreate(savedInstanceState);


        // Language and theme are settled before setContentView, because setTheme only affects
        // views inflated after it.
        themePrefs.initLanguageOnFirstRun(Main2Activity.this);
        languageManager.applySavedLanguage(Main2Activity.this);

        if (themePrefs.getBoolean(this, "DarkTheme", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            setTheme(R.style.DarkTheme);

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_main2);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigation = findViewById(R.id.btm_navi);

        // The switch is the action view of the drawer item switch_navi, so it can only be looked
        // up after the layout has been inflated.
        darkModeSwitch = navigationView.getMenu()
                .findItem(R.id.switch_navi).getActionView()
                .findViewById(R.id.switch_dkark);
        // This setChecked runs before the listener is attached at the end of onCreate, so
        // restoring the saved state does not cause a restart.
        darkModeSwitch.setChecked(themePrefs.getBoolean(this, "DarkTheme", false));
        // Trace: with DarkTheme stored true, the switch is checked, the flag is written back
        // unchanged and "Dark" goes to applyBottomNavTheme, which takes its dark branch because
        // only the exact string "LIGHT" selects light.
        String current = "LIGHT";
        if (darkModeSwitch.isChecked()) {
            themePrefs.putBoolean(this, "DarkTheme", true);
            current = "Dark";
        } else {
            themePrefs.putBoolean(this, "DarkTheme", false);
            current = "LIGHT";
        }

        applyBottomNavTheme(current);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        // One ad is requested here. Of the callbacks, only onAdClosed does anything: it requests another ad
        // so one stays queued.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdClosed() {
                // Load the next ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {

            }
        });



        appBarLayout = findViewById(R.id.appbarlayout);
        toolbar = findViewById(R.id.toolbarr);

        setSupportActionBar(toolbar);

        // The app bar starts collapsed, and its layout behavior is then told not to allow
        // scrolling.
        appBarLayout.setClickable(false);
        appBarLayout.setExpanded(false);
        appBarLayout.setActivated(false);

        // The cast requires the layout to attach CustomAppBarLayoutBehavior to appbarlayout; any
        // other behavior throws ClassCastException here.
        CustomAppBarLayoutBehavior appBarLayoutBehavior = (CustomAppBarLayoutBehavior)(((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior());
        appBarLayoutBehavior.setAllowScroll(false);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // This reads "DarkTheme" through themePrefs, the key that the switch listener writes.
        isDarkMode =
                themePrefs.getBoolean(this, "DarkTheme", false);

                preferences =
                        getSharedPreferences("com.calrenor.tube.app", MODE_PRIVATE);
                // Marks an instance as alive; onDestroy writes false to the same key.
                preferences.edit().putBoolean("appRunning", true).apply();

                Boolean isDisabledAds = preferences.getBoolean("is_ads_disabled", false);
        menu = navigationView.getMenu();
        MenuItem adMenu = menu.getItem(2);
        SubMenu adSubMenu = adMenu.getSubMenu();



        // Notification channels exist from API 26 on. The id "MyGVideos" is the one
        // MyMessagingService builds its notifications with, so on those devices its notifications
        // need this channel to exist.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            String id = "MyGVideos";
            CharSequence name = "My.G.VideosCh"; // The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel =
                    new NotificationChannel(id, name, importance);
            // Register the channel with the system.
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Only the outcome is logged, and a failed subscription is not retried here.
        FirebaseMessaging.getInstance().subscribeToTopic("G.Videos").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                String msg = getString(R.string.msg_subscribed);
                if (!task.isSuccessful()) {
                    msg = getString(R.string.msg_subscribe_failed);
                }
                Log.d(TAG, msg);
            }
        });

        // The token is only written to logcat and standard output.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();

                // Log the token
                String msg = getString(R.string.msg_token_fmt, token);
                Log.d(TAG, msg);

                System.out.println(msg);
            }
        });


        WorkManager instance = WorkManager.getInstance();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // SyncWorker is scheduled about every 20 hours and runs only while a network is connected.
        PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(SyncWorker.class, 20, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();

        // KEEP leaves an already enqueued "SYNC_TAG" job in place and drops this request, so
        // recreating the activity, as the theme switch does, does not reset the 20-hour schedule.
        instance.enqueueUniquePeriodicWork("SYNC_TAG", ExistingPeriodicWorkPolicy.KEEP, periodicWork);

        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));

        fetchLinkService = new FetchLinkSer(Main2Activity.this);
        // This instance only supplies the class for the intent and for the running check; the
        // system creates its own service object when the service starts.
        serviceIntent = new Intent(this, fetchLinkService.getClass());
        // startService is called only when no running service has this class name, so a restart of
        // the activity does not start it again while it is up.
        if (!isServiceRunning(fetchLinkService.getClass()))
            startService(serviceIntent);


        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Shared text is put into the link dialog. Posting defers this until after onCreate
        // returns, and by then urlDialog and urlInput have been created further down.
        if (action != null && action.equals(Intent.ACTION_SEND) && type.startsWith("text/")) {

                findViewById(R.id.drawer_layout).post(new Runnable() {
                    public void run() {
                        urlInput.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
                        urlDialog.show();
                    }
                });


        }
        // A launch from a notification carries its URL in the "link" extra, which is shown the
        // same deferred way.
        if (intent.hasExtra("NotiLink")) {
            String link = intent.getExtras().getString("link");

            findViewById(R.id.drawer_layout).post(new Runnable() {
                public void run() {
                    urlInput.setText(link);
                    urlDialog.show();
                }
            });


        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionResults);

        // A launch with ExtraType "permissionStorage", compared ignoring case, asks for storage
        // again.
        if (getIntent().hasExtra("ExtraType")) {
            if (getIntent().getStringExtra("ExtraType").equalsIgnoreCase("permissionStorage")) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionResults);
            }
        }


        urlDialog = new Dialog(this);
        // requestFeature has to come before setContentView on the dialog, or the window throws.
        urlDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.goldtube_enter_url_layout, null);

        urlDialog.setContentView(view);
        Window window = urlDialog.getWindow();
        // Set after the content so the dialog spans the screen width and is only as tall as its
        // layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        urlInput = urlDialog.findViewById(R.id.url_input);
        // The dialog's Download button checks the link and hands it on as the home screen does.
        urlDialog.findViewById(R.id.Download_button).setOnClickListener(v -> {
            String url = urlInput.getText().toString();
            if (url.equals("") || !UrlUtils.isValidUrl(url)) {
                UrlUtils.showToast(this, getString(R.string.empty_url));
                return;
            }
            DownloadHelper.startDownload(this, url, Boolean.FALSE);
            urlDialog.dismiss();
        });

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_downloads, R.id.nav_setting, R.id.nav_share, R.id.nav_rate, R.id.nav_mode)
                .setDrawerLayout(drawerLayout)
                .build();
        // Drawer icons start untinted. In dark mode, applyTheme below replaces this with the white
        // tint list, so only the light theme shows the drawables' own colors.
        navigationView.setItemIconTintList(null);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // The drawer and the bottom bar share navController, so a destination picked in either is
        // reflected as the checked item in both.
        NavigationUI.setupWithNavController((BottomNavigationView) findViewById(R.id.btm_navi), navController);

        // Only one submenu level is walked. Each top-level item and each item of its submenu gets
        // its title rewrapped by applyFont.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();

            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFont(subMenuItem);
                }
            }
            applyFont(item);
        }


        // This runs after the drawer's icon tint is cleared above, so the white tint is kept.
        // setChecked(true) also comes before the listener exists, so it cannot cause a restart.
        if(isDarkMode)
        {
            applyTheme("DARK");
            darkModeSwitch.setChecked(true);
        }



        // Either direction shows a toast, stores the new state under "DarkSwitch" and "DarkTheme",
        // and restarts, so the next onCreate applies it through setTheme.
        darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean shouldDark) {
                if (shouldDark) {
                    Toast.makeText(getApplicationContext(), getString(R.string.darkmodeenabled), Toast.LENGTH_SHORT).show();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    themePrefs.putBoolean(Main2Activity.this, "DarkSwitch", darkModeSwitch.isChecked());

                    themePrefs.putBoolean(Main2Activity.this, "DarkTheme", true);
                    restartActivity();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.darkmodedisabled), Toast.LENGTH_SHORT).show();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    themePrefs.putBoolean(Main2Activity.this, "DarkSwitch", darkModeSwitch.isChecked());

                    themePrefs.putBoolean(Main2Activity.this, "DarkTheme", false);
                    restartActivity();
                }

            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar carries no option items.
        return true;
    }

    /**
     * Wraps the whole title in a CustomTypefaceSpan that uses assets/light.ttf. Any exception,
     * such as a missing font file, is swallowed and the title stays as it was.
     */
    private void applyFont(MenuItem item) {
        try {
            Typeface font = Typeface.createFromAsset(this.getAssets(), "light.ttf");
            SpannableString mNewTitle = new SpannableString(item.getTitle());
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(mNewTitle);
        } catch (Exception e) {
        }
    }


    /**
     * Compares the given class name with every service the system reports as running. It returns
     * true on the first match, and false when none match or the list is empty.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hands up-navigation to NavigationUI with the top-level set and drawer from
        // appBarConfiguration, and uses the default handling when NavigationUI returns false.
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfiguration)
                || super.onSupportNavigateUp();
    }


    @Override
    protected void onDestroy() {
        // Clears the flag set in onCreate. apply updates the in-memory value at once, so the log
        // line below reads false even before the write reaches disk.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("appRunning", false);
        editor.apply();
        Log.e("running", preferences.getBoolean("appRunning", true) + "");
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

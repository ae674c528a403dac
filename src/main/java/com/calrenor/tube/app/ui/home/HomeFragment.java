/*
 * Builds the home screen where the user enters a link to download, and shows device storage use
 * and ads. onCreateView works in this order: it sets the language and theme, swaps in a
 * no-connection screen when offline, binds the views, locks the activity's app bar, fills the
 * storage bar from StorageInfo, applies dark colours, and then sets up the interstitial and banner
 * ads. The download button shows an interstitial if one is loaded, then passes the typed text to
 * startDownload. startDownload resolves fb.watch short links on a worker thread, checks the URL
 * with UrlUtils, and calls DownloadHelper. setupAds stores the preferences that onCreateView later
 * reads to skip the banner, so it must run first.
 */
package com.calrenor.tube.app.ui.home;

import android.animation.ObjectAnimator;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrenor.tube.app.CustomAppBarLayoutBehavior;
import com.calrenor.tube.app.NoInternetConnection;
import com.calrenor.tube.app.PrefsHelper;
import com.calrenor.tube.app.LanguageManager;
import com.calrenor.tube.app.R;
import com.calrenor.tube.app.download.DownloadHelper;
import com.calrenor.tube.app.util.UrlUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class HomeFragment extends Fragment {
    private TextView usedSpaceText;
    private TextView freeSpaceText;
    private ProgressBar storageProgress;
    private RelativeLayout homeLayout;
    private LinearLayout homeLayoutInner;
    private TextView networkTypeText;
    private EditText urlInput;
    private Button downloadButton;
    private ImageView pasteLinkView;
    private AdView adView;
    private AppBarLayout appBarLayout;
    PrefsHelper prefsHelper = new PrefsHelper();
    LanguageManager languageManager = new LanguageManager();
    /**
     * Replaced with a new request before the banner loads in onCreateView.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();


    private InterstitialAd interstitialAd;

    /**
     * Assigned in setupAds and null until then; onCreateView reads it again when deciding whether
     * to request a banner.
     */
    private SharedPreferences prefs;

    /**
     * Animates through the bar's setProgress via the "progress" property name, so the bar fills
     * from start to end over one second and slows near the end.
     */
    private void animateProgress(ProgressBar progressBar, int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", start, end);
        animator.setDuration(1000); // Animation duration in milliseconds
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    // Set the interstitial ad unit and hide the banner when ads are disabled
    private void setupAds() {
        // adView must already be bound, because the disabled branch hides and empties it.
        Context context = getActivity();
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        boolean isAdsDisabled = prefs.getBoolean("is_ads_disabled", false);
        interstitialAd = new InterstitialAd(requireContext());

        if (isAdsDisabled) {
            interstitialAd.setAdUnitId("123457");
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
            adView.removeAllViews();
        } else {
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        }

    }

    /**
     * Reads the app's own "DarkTheme" preference, not the AppCompat night mode checked in
     * onCreateView. It only recolours for dark mode; otherwise the layout's own colours stay.
     */
    private void applyNightMode() {
        Context context = getActivity();
        boolean isNight = prefsHelper.getBoolean(context, "DarkTheme", false);

        if (isNight) {
            homeLayout.setBackgroundColor(Color.parseColor("#303030"));
            homeLayoutInner.setBackgroundColor(Color.parseColor("#303030"));
            networkTypeText.setTextColor(Color.parseColor("#ffffff"));
            urlInput.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    private void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) requireContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null counts as offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();


        if (!isConnected) {
            // Replaces the navigation host's content with the no-connection screen, but
            // onCreateView still goes on to inflate and return this fragment's view.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, new NoInternetConnection());
            transaction.commit();
        }
    }

    private void updateStorageInfo() {


        // All figures describe the device's data partition, read fresh through StatFs on each
        // call.
        float totalSpaceMb = StorageInfo.getTotalSpaceMb();
        String freeSpaceTextValue = StorageInfo.getFreeSpaceText();
        float freeSpaceMb = StorageInfo.getFreeSpaceMb();

        if (usedSpaceText != null) {
            usedSpaceText.setText(getResources().getString(R.string.usedspace) + StorageInfo.getUsedSpaceText());
        }

        if (freeSpaceText != null) {
            freeSpaceText.setText(getResources().getString(R.string.freespace) + freeSpaceTextValue);
        }


        if (storageProgress != null) {
            // The bar is scaled in whole megabytes and shows free space, not used space: with
            // 60000 MB total and 15000 MB free, it is a quarter full.
            storageProgress.setMax((int) totalSpaceMb);
            storageProgress.setProgress((int) freeSpaceMb);
        }

        // Share of the total space in total plus free space, in percent
        int totalSpacePercentage = (int) (totalSpaceMb / ((int) totalSpaceMb + (int) freeSpaceMb) * 100.0F);

        // Define colors
        int redColor = Color.parseColor("#FFF44336");
        int whiteColor = Color.parseColor("#ffffff");

        // Set progress bar color based on percentage
        if (totalSpacePercentage >= 90) {
            storageProgress.setProgressBackgroundTintList(ColorStateList.valueOf(redColor));
        } else {
            storageProgress.setProgressBackgroundTintList(ColorStateList.valueOf(whiteColor));
        }
        // Replays the fill from zero up to the free-space value set above, so the bar visibly
        // grows on each view creation.
        animateProgress(storageProgress, 0, (int) freeSpaceMb);
    }


    public static class StorageInfo {
        /**
         * Divides by 1024 at most twice, so anything from a megabyte up is shown in MB, and sizes
         * under 1024 carry no suffix. For example, 5368709120 bytes becomes 5242880 KB, then 5120
         * MB, giving "5,120MB".
         */
        public static String formatSize(long size) {
            String suffix = null;

            if (size >= 1024) {
                suffix = "KB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "MB";
                    size /= 1024;
                }
            }

            StringBuilder resultBuffer = new StringBuilder(
                    Long.toString(size));

            // Inserts a comma every three digits, counting from the right: "5120" has length 4, so
            // a comma goes in at offset 1, giving "5,120".
            int commaOffset = resultBuffer.length() - 3;
            while (commaOffset > 0) {
                resultBuffer.insert(commaOffset, ',');
                commaOffset -= 3;
            }

            if (suffix != null) resultBuffer.append(suffix);
            return resultBuffer.toString();
        }


        public static String getFreeSpaceText() {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            return formatSize(bytesAvailable);
        }


        public static float getFreeSpaceMb() {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            // The cast applies to the block count, so the product is computed in float and cannot
            // overflow int on large partitions.
            return (float) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
        }

        public static float getTotalSpaceMb() {
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            return (float) stat.getBlockCount() * stat.getBlockSize() / (1024 * 1024);
        }

        public static String getTotalSpaceText() {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesAvailable = stat.getBlockSizeLong() * stat.getBlockCountLong();
            return formatSize(bytesAvailable);
        }

        public static String getUsedSpaceText() {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Used bytes are the total blocks minus the available blocks, times the block size.
            long bytesUsed = stat.getBlockSizeLong() * (stat.getBlockCountLong() - stat.getAvailableBlocksLong());
            return formatSize(bytesUsed);
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        prefsHelper.initLanguageOnFirstRun(requireContext());
        languageManager.applySavedLanguage(requireContext());
        checkNetwork();
        // Picks the theme before inflating, so the layout resolves its attributes against the
        // chosen style.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            requireContext().setTheme(R.style.DarkTheme);
        } else {
            requireContext().setTheme(R.style.AppTheme);
        }

        View root = inflater.inflate(R.layout.goldtube_enter_url_layout, container, false);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));

        usedSpaceText = root.findViewById(R.id.occupiedSpace);
        freeSpaceText = root.findViewById(R.id.freeSpace);
        storageProgress = root.findViewById(R.id.indicator);
        urlInput = root.findViewById(R.id.url_input);
        downloadButton = root.findViewById(R.id.Download_button);
        homeLayout = root.findViewById(R.id.home_layout);
        homeLayoutInner = root.findViewById(R.id.home_layout_inner);
        networkTypeText = root.findViewById(R.id.network_type);
        pasteLinkView = root.findViewById(R.id.pastLink);
        adView = root.findViewById(R.id.adVieww);
        // The app bar belongs to the hosting activity; it is collapsed here and its custom
        // behaviour is told not to scroll while this screen is shown.
        appBarLayout = getActivity().findViewById(R.id.appbarlayout);
        appBarLayout.setExpanded(false);
        appBarLayout.setClickable(false);
        appBarLayout.setActivated(false);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CustomAppBarLayoutBehavior behavior = (CustomAppBarLayoutBehavior) params.getBehavior();
        behavior.setAllowScroll(false);


        // Views must be bound before these calls, since each one writes to the fields set above.
        updateStorageInfo();
        applyNightMode();
        setupAds();
        // Loads only after setupAds has created the interstitial and given it an ad unit.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Reloading on close means a later button press can show another interstitial.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reload the interstitial
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });


        adView = root.findViewById(R.id.adVieww);
        adRequest = new AdRequest.Builder().build();
        // No banner is requested once setupAds has hidden it.
        if (!prefs.getBoolean("is_ads_disabled", false)) adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }
        });


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download starts whether or not an ad was shown; the ad does not block or
                // delay it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                String url = urlInput.getText().toString();
                startDownload(url);
            }
        });

        pasteLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a plain-text clip is accepted, and its first item replaces whatever is in
                // the input.
                if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    String pastedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                    urlInput.setText(pastedText);

                }
            }
        });


        return root;
    }

    public void startDownload(String url) {
        // Any URL containing "fb.watch" anywhere is treated as a short link to resolve before
        // validation.
        if (url.contains("fb.watch")) {
            // Resolving the short link is network I/O, so it runs on a worker thread, and the
            // result is checked and handed on on the main thread.
            final Context context = requireContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Follow the short link's redirects to get the final URL
                        Connection connection = Jsoup.connect(url);
                        connection.followRedirects(true);
                        // With redirects followed, the response URL is the last address in the
                        // chain.
                        final String resolved = connection.execute().url().toExternalForm();
                        System.out.println(resolved);
                        // Posting to the main looper runs the toast and DownloadHelper on the UI
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (resolved.equals("") || !UrlUtils.isValidUrl(resolved))
                                    UrlUtils.showToast(context, context.getString(R.string.empty_url));
                                else
                                    DownloadHelper.startDownload(context, resolved, Boolean.FALSE);
                            }
                        });
                    } catch (IOException ignored) {
                    }
                }
            }).start();
        } else {
            // Empty or invalid input produces the empty-url toast instead of a download.
            if (url.equals("") || !UrlUtils.isValidUrl(url))
                UrlUtils.showToast(requireContext(), getString(R.string.empty_url));
            else
                DownloadHelper.startDownload(requireContext(), url, Boolean.FALSE);
        }
    }
}

/*
 * Loads one native ad at a time into a placeholder and reports whether it carries video. loadAd
 * disables the refresh button and starts a request; the loaded callback destroys the previous ad,
 * inflates a fresh ad view and fills it through populateAdView, which re-enables refresh once the
 * ad has no video or its video ends. A load failure re-enables refresh with a toast, and onDestroy
 * releases whatever ad is still held.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

public class Testnativead extends AppCompatActivity {
    /**
     * Currently displayed ad, kept so it can be destroyed when replaced or when the activity ends.
     */
    private UnifiedNativeAd nativeAd;
     /**
      * Disabled from each request until the ad fails, has no video, or finishes its video.
      */
     private Button refreshButton ;
     private CheckBox muteCheckBox ;
     private TextView statusText ;
     SharedPreferences prefs ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testnativead);
          prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
          boolean Donepayingused =prefs.getBoolean("is_ads_disabled",false);
         // The completion callback does nothing; loadAd below is called without waiting for it.
         MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

         refreshButton = findViewById(R.id.btn_refresh) ;
         muteCheckBox = findViewById(R.id.cb_start_muted);
         statusText = findViewById(R.id.tv_video_status);
         refreshButton.setOnClickListener(
         new View.OnClickListener() {
             @Override
             public void onClick(View view) {
             loadAd();
            }
            });
         loadAd();
        }
        
        /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private  void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Read on every population; when true, the filled ad view is emptied at the end.
        boolean Donepayingused =prefs.getBoolean("is_ads_disabled",false);

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Asset views are looked up by id in the ad_unified layout, so each id must exist there or
        // the getters used below return null.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Missing assets hide their views.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the missing asset's space in the layout; only the icon below uses
            // GONE and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The Double rating is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with the native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
         VideoController vc = nativeAd.getVideoController();

        // Updates the UI to say whether or not this ad has a video asset.
        if (vc.hasVideoContent()) {
            // Aspect ratio is printed with two decimals, e.g. 1.7777 shows as 1.78:1.
            statusText.setText(
                    String.format(
                            Locale.getDefault(),
                            "Video status: Ad contains a %.2f:1 video asset.",
                            vc.getAspectRatio()));

            // With video, refresh stays disabled until playback ends.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    refreshButton.setEnabled(true);
                    statusText.setText("Video status: Video playback has ended.");
                    super.onVideoEnd();
                }
            });
        } else {
            statusText.setText("Video status: Ad does not contain a video asset.");
            refreshButton.setEnabled(true);
        }
        // removeAllViews empties the ad view after it was registered, so nothing of the ad is
        // shown while the placeholder still holds the empty view.
        if (Donepayingused ){
            adView.removeAllViews();
        }
    }

    /**
     * Requests a new native ad and shows it in the placeholder once it is loaded.
     */
    private  void loadAd() {

        // Re-enabled by populateAdView or onAdFailedToLoad.
        refreshButton.setEnabled(false);

        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110");

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Destroy the previous ad before replacing it.
                if (nativeAd != null) {
                    // Releases the old ad's resources before the reference is overwritten.
                    nativeAd.destroy();
                }

                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholderr);
                // Inflated with a null parent, so the root's XML layout attributes are dropped and
                // FrameLayout defaults apply when it is added below.
                UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
                // Clears the previous ad view so the placeholder holds exactly one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Set ad loader options.
        VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(muteCheckBox.isChecked())
                        .build();

        // The mute choice is read from the checkbox at request time; toggling it later affects
        // only the next load.
        NativeAdOptions.Builder adOptions =
                new NativeAdOptions.Builder();


        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // No ad is replaced on failure, so any previous ad stays on screen.
                refreshButton.setEnabled(true);
                Toast.makeText(
                        Testnativead.this, "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Start loading ads here...
        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
        // Cleared right after the asynchronous request starts; populateAdView sets it again when
        // an ad arrives.
        statusText.setText("");
    }
    @Override
    protected void onDestroy() {
        // Releases the last held ad; earlier ones were destroyed as they were replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}

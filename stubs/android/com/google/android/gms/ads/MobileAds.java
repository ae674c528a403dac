/* Stand-in for the Google Mobile Ads SDK (no ad network here): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * Does nothing here, while in the SDK this older form starts the SDK for the app id.
     */
    public static void initialize(Context context, String appId) {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Later on the main thread: an ad with nothing to show loads, or the request fails. */
    static void load(Context context, String adUnitId, final AdListener listener) {
        // Unlike the SDK, which asks its server, only the id prefix and connectivity decide here,
        // and a null id skips the prefix check.
        final int error = adUnitId != null && !adUnitId.startsWith("ca-app-pub-") ? ERROR_CODE_INVALID_REQUEST
                : isOnline(context) ? -1 : ERROR_CODE_NETWORK_ERROR;
        post(new Runnable() {
            @Override
            public void run() {
                if (error < 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(error, "No ad: error " + error));
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}

/* Stand-in for the Play Billing library (no store here): only the members this app calls. It answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects, gives details for the asked skus, and ends every billing flow with no purchase
 * (USER_CANCELED), later on the main thread. Only answerNextBillingFlow, a test's own call, makes
 * the next flow end otherwise.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private static int nextFlowAnswer = USER_CANCELED;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the response code that the next billing flow ends with. */
    public static void answerNextBillingFlow(int responseCode) {
        nextFlowAnswer = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects with OK here and never reports a disconnect, unlike the library's connection
     * to Play.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(OK));
            }
        });
    }

    /**
     * Returns one SkuDetails per asked sku, holding only the sku, where the library asks the
     * store.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : params.skus) {
                    details.add(new SkuDetails(sku));
                }
                responseListener.onSkuDetailsResponse(new BillingResult(OK), details);
            }
        });
    }

    /**
     * No purchase screen is shown and OK is always returned; in the library the flow's result
     * comes from Play.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        final int answer = nextFlowAnswer;
        nextFlowAnswer = USER_CANCELED;
        post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = answer == OK
                        ? Collections.singletonList(new Purchase(params.skuDetails.getSku())) : null;
                listener.onPurchasesUpdated(new BillingResult(answer), purchases);
            }
        });
        return new BillingResult(OK);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

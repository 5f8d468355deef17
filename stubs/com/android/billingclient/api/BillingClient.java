// Stand-in for Google Play Billing, which no registry here serves: it answers unpaid. A purchase
// fails with BILLING_UNAVAILABLE and a query finds only what a test recorded. Answers are posted on
// the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private static final Set<String> ownedProducts = new LinkedHashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesListener purchasesUpdatedListener;

    public BillingClient(PurchasesListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    // Test only: the one way to own a product.
    public static void recordPurchaseForTest(String productId) {
        ownedProducts.add(productId);
    }

    public static void clearPurchasesForTest() {
        ownedProducts.clear();
    }

    // The answer goes to the listener given to the constructor, with no products.
    public void launchBillingFlow(Activity activity, String productId) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchases(
                new BillingResult(BILLING_UNAVAILABLE, "Billing is not available"), new ArrayList<>()));
    }

    public void queryPurchases(PurchasesListener listener) {
        List<String> productIds = new ArrayList<>(ownedProducts);
        mainHandler.post(() -> listener.onPurchases(new BillingResult(OK, ""), productIds));
    }

    public interface PurchasesListener {
        void onPurchases(BillingResult result, List<String> productIds);
    }
}

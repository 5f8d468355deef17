/*
 * Tracks whether the user owns the pro product through a BillingClient whose purchase-update
 * callback is onPurchasesUpdated. Listeners join with connect and leave with disconnect, and the
 * copy-on-write list lets them do so while a notification loop is running. startConnection and
 * refresh query the owned products and pass them to setPro, which updates the flag and notifies
 * listeners only when ownership changes. Purchase flows report back through onPurchasesUpdated,
 * and restorePurchase also hands the listeners the full product list.
 */
package app.core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owning "disable_application_pro" makes the user pro. Listeners hear on the main thread.
 */
public class ProManager {

    private final List<PurchaseListener> listeners = new CopyOnWriteArrayList<>();
    private final BillingClient billingClient = new BillingClient(this::onPurchasesUpdated);
    /**
     * Only setPro assigns this, so it stays false, and isPro reports free, until a product list
     * containing the pro id arrives.
     */
    private boolean pro;

    public void connect(PurchaseListener listener) {
        listeners.add(listener);
    }

    public void disconnect(PurchaseListener listener) {
        listeners.remove(listener);
    }

    public void startConnection() {
        refresh();
    }

    public void refresh() {
        billingClient.queryPurchases((result, productIds) -> setPro(productIds));
    }

    public boolean isPro() {
        return pro;
    }

    public void purchase(Activity activity, String productId) {
        billingClient.launchBillingFlow(activity, productId);
    }

    // Listeners hear every owned product, whichever one is asked for.
    public void restorePurchase(String productId) {
        billingClient.queryPurchases((result, productIds) -> {
            setPro(productIds);
            for (PurchaseListener listener : listeners) {
                listener.onProductsLoaded(productIds);
            }
        });
    }

    private void onPurchasesUpdated(BillingResult result, List<String> productIds) {
        int code = result.getResponseCode();
        for (PurchaseListener listener : listeners) {
            listener.onBillingResult(result);
            // Each listener gets the raw result first; on any non-OK code it then gets
            // onPurchaseError, which by default forwards to onBillingError.
            if (code != BillingClient.OK) {
                listener.onPurchaseError(code);
            }
        }
        // Only a successful update can change pro status; any other code leaves the flag as it
        // was.
        if (code == BillingClient.OK) {
            setPro(productIds);
        }
    }

    // Listeners hear only a change; status 1 is pro and 0 is free.
    private void setPro(List<String> productIds) {
        boolean newPro = productIds.contains("disable_application_pro");
        // For example, a refresh that returns the pro id while pro is already true returns here,
        // so repeated queries do not re-notify.
        if (newPro == pro) {
            return;
        }
        pro = newPro;
        for (PurchaseListener listener : listeners) {
            listener.onProChanged();
            listener.onProStatusChanged(pro ? 1 : 0);
        }
    }

    /**
     * Where two methods name one event, the first forwards to the second by default.
     */
    public interface PurchaseListener {
        default void onBillingResult(BillingResult result) {
        }

        default void onProChanged() {
        }

        default void onProStatusChanged(int status) {
        }

        default void onProductsLoaded(List<String> productIds) {
            onProductsQueried(productIds);
        }

        default void onProductsQueried(List<String> productIds) {
        }

        default void onPurchaseError(int code) {
            onBillingError(code);
        }

        default void onBillingError(int code) {
        }
    }
}

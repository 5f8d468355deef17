package ads.client;

import android.os.IInterface;

/**
 * Load callback interface: onAdFailedToLoad receives an AdErrorParcel, and onAdLoaded receives
 * nothing.
 */
public interface AdLoadCallback extends IInterface {
    public abstract void onAdFailedToLoad(AdErrorParcel error);

    public abstract void onAdLoaded();
}

package ads.client;

import android.os.IInterface;

/**
 * Load callback interface: onAdLoadSuccess receives an AdErrorParcel, and onAdLoaded receives
 * nothing.
 */
public interface AdLoadCallback extends IInterface {
    public abstract void onAdLoadSuccess(AdErrorParcel error);

    public abstract void onAdLoaded();
}

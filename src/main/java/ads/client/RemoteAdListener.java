/*
 * Declares the ad-event callbacks that a binder peer invokes on this side. A load failure can
 * arrive in two forms, a bare int code or a full AdErrorParcel. The swipe-gesture events are
 * separate from ordinary clicks.
 */
package ads.client;

import android.os.IInterface;

/**
 * Binder interface of ad events; the codes are listed on AdListenerProxy.
 */
public interface RemoteAdListener extends IInterface {
    public abstract void onAdClicked();

    public abstract void onAdFailedToLoadCode(int errorCode);

    public abstract void onAdLoaded();

    public abstract void onAdOpened();

    public abstract void onAdClosed();

    public abstract void onAdImpression();

    public abstract void onAdSwipeGestureShown();

    public abstract void onAdFailedToLoadError(AdErrorParcel error);

    public abstract void onAdSwipeGestureClicked();
}

/*
 * Bridges remote ad-listener calls to an app-side AdEventListener: each callback that arrives
 * through the AdListenerStub dispatch is passed on to the wrapped listener when one was supplied.
 * A null listener turns every callback into a no-op. Load success and the integer-code failure are
 * dropped here, so failures reach the listener only through the AdErrorParcel path, converted with
 * toAdError.
 */
package ads.client;

import ads.AdEventListener;

public final class AdListenerForwarder extends AdListenerStub {
    /**
     * May be null; every forwarding method checks it before calling through.
     */
    private final AdEventListener listener;

    public AdListenerForwarder(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoadCode(int errorCode) {
    }

    @Override
    public final void onAdImpression() {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onAdSwipeGestureShown() {
        if (listener != null) {
            listener.onAdSwipeGestureShown();
        }
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        if (listener != null) {
            listener.onAdSwipeGestureClicked();
        }
    }

    @Override
    public final void onAdFailedToLoadError(AdErrorParcel error) {
        if (listener != null) {
            listener.onAdFailedToLoad(error.toAdError());
        }
    }
}
